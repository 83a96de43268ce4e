/*
 * Shows one push message. onCreate reads the title and message extras that GcmMessageHandler puts
 * into its notification intent and shows them. It then adds a banner ad and sends an analytics
 * screen view. The ad view is paused, resumed and destroyed along with the activity, and GoTips
 * opens MainActivity.
 */
package com.lantarix.bettips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GCMMessageView extends Activity {
    String title, message;
    TextView txttitle, txtmsg;

    private AdView adView;
    private AdRequest adRequest;
    private final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private final String ANALYTICS_CODE = "UA-XXXXXXXX-X";

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Creates one tracker per key on first use and caches it, each built from ANALYTICS_CODE.
     * Synchronized so that a key is never filled twice.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            Tracker t = GoogleAnalytics.getInstance(this).newTracker(ANALYTICS_CODE);
            mTrackers.put(trackerId, t);
        }
        return mTrackers.get(trackerId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gcmmessage_view);

        Intent i = getIntent();
        // getStringExtra returns null when either extra is absent.
        title = i.getStringExtra("title");
        message = i.getStringExtra("message");

        txttitle = (TextView) findViewById(R.id.title);
        txtmsg = (TextView) findViewById(R.id.message);

        txttitle.setText(title);
        txtmsg.setText(message);

        // Admob init
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        LinearLayout layout = (LinearLayout) findViewById(R.id.myAdsLayout);
        layout.addView(adView);

        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The screen name is "PushMessageOf-" plus the app name, and the hit is sent once per
        // onCreate.
        Tracker t = getTracker(TrackerName.APP_TRACKER);
        t.enableAdvertisingIdCollection(true);

        t.setScreenName("PushMessageOf-" + this.getResources().getString(R.string.app_name));
        t.send(new HitBuilders.AppViewBuilder().build());

    }

    @Override
    protected void onPause() {
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Starts MainActivity on top of this screen; this activity is left running rather than
     * finished.
     */
    public void GoTips(View view){

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

    }
}
