/*
 * Lists football predictions in a pager tab. onCreateView sets up a RecyclerView over matches,
 * then requests predictions, giving the request the adapter and list it displays. Tapping a row
 * opens the detail screen, and on about one tap in four it first shows a preloaded interstitial.
 * One screen-view hit is sent through a tracker created when first asked for.
 */
package com.lantarix.bettips;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Tab3 extends Fragment {
    Context context;

    RecyclerView rv;
    private List<ItemData> matches;
    private List<ModelSport> list;
    RVAdapter adapter;
    /**
     * sporttype=football and the "Football-Of-" prefix below are what distinguish this tab from
     * the other sport tabs.
     */
    private String sportUrl = "http://www.tips-service.example/api/Values/SportPredictions?sporttype=football&maxOdds=2.50";
    private String language,country;


    // **** ADMOB Interstitial ****

    private InterstitialAd interstitial;
    AdRequest adRequestInts;

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Creates a tracker for a key only when the map lacks it, so repeated calls return the same
     * object; all keys share one analytics ID.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            Tracker t = analytics.newTracker(MyValues.GetAnalyticsID());
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Application context for the adapter, intent, tracker and ad; the dialog in GetPrediction
        // uses the activity.
        context = getActivity().getApplicationContext();

        language = Locale.getDefault().getLanguage().trim();
        country = Locale.getDefault().getCountry().trim();

        // One list shared by reference among the adapter, the prediction request and the click
        // handler, so a position from the view indexes the same data.
        matches = new ArrayList<>();


        adapter = new RVAdapter(context, matches);
        View v = inflater.inflate(R.layout.tab_layout, container, false);
        rv = (RecyclerView) v.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // Replaces the adapter above; only this one is attached and passed to the request.
        adapter = new RVAdapter(context, matches);
        rv.setAdapter(adapter);
        rv.setItemAnimator(new DefaultItemAnimator());

        GetPrediction();


        adapter.setOnItemClickListener(new RVAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The detail intent below has no extras; the tapped row is stored in MyValues
                // under "itemdata" just before it starts.
                MyValues.putObject(matches.get(position), "itemdata");
                Random random = new Random();
                // A roll of 1 out of 0 to 3 shows the ad; the activity starts regardless.
                int roll = random.nextInt(4);

                // Show the interstitial on roughly one click in four
                if (roll == 1) {
                    displayInterstitial();
                }
                Intent scrDetail = new Intent(context, DetailActivity.class);
                startActivity(scrDetail);
            }
        });


        // **** ADMOB Interstitial ****

        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(MyValues.GetAdIntersID());
        adRequestInts = new AdRequest.Builder().build();
        // Loading begins now so the ad may be ready by the first lucky tap.
        interstitial.loadAd(adRequestInts);



        Tracker t = getTracker(TrackerName.APP_TRACKER);
        t.enableAdvertisingIdCollection(true);
        t.setScreenName("Football-Of-" + getResources().getString(R.string.app_name));
        t.send(new HitBuilders.AppViewBuilder().build());



        return v;

    }

    /**
     * Shows the ad only once it has loaded; otherwise it requests it again with the same AdRequest
     * and skips this time.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
        else {
            interstitial.loadAd(adRequestInts);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }



    private void GetPrediction()
    {
        // Needs the activity, because a dialog cannot use the application context. Not cancelable,
        // and never dismissed in this fragment; it is passed to the request helper.
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();

        // The trimmed locale is sent under the names "language" and "country"; 30000 is passed as
        // given.
        MTSWareNetHelper.JSONObjectRequestPrediction(context, pDialog, sportUrl,"language",language,"country",country,adapter,matches,30000);

    }



    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }


}
