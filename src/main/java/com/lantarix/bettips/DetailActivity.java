/*
 * Shows the detail screen for one tip. It takes the ItemData stored under "itemdata" in MyValues,
 * fills the labels and images from it, and draws the win ratio as a two-slice pie. It also loads a
 * banner ad and sends an analytics screen view. Vote counts are fetched once by GetCrmLike when
 * the screen starts, and ItemClicked sends a vote when the user taps like, thumbs up or thumbs
 * down. Each vote request goes through MTSWareNetHelper with the same three count views. The ad
 * view follows the activity lifecycle through onPause, onResume and onDestroy.
 */
package com.lantarix.bettips;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidplot.pie.PieChart;
import com.androidplot.pie.Segment;
import com.androidplot.pie.SegmentFormatter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.List;

public class DetailActivity extends AppCompatActivity {
    private TextView itemLeague;
    private TextView itemTips;
    private TextView itemOdds;
    private TextView itemSportType;
    private ImageView itemSportPhoto;
    private TextView itemName;
    private ImageView itemFlag;
    private TextView itemWinRatio;
    private ItemData itemData;

    private PieChart pie;
    Context context;
    private AdView adView;
    private AdRequest adRequest;

    /**
     * Parsed once in onCreate; it sets both the percent label and the split between the two pie
     * slices.
     */
    private int winRatio;
    /**
     * The pie's two slices: s1 is the win share and s2 is what remains up to 100.
     */
    private Segment s1;
    private Segment s2;

    private TextView item_liked;
    private ImageView img_liked;

    private TextView item_thumbsdown;
    private ImageView img_thumbsdown;

    private TextView item_thumbsup;
    private ImageView img_thumbsup;
    private List<ModelCrmLiked> crmLikedList;

    /**
     * Id of the item on screen, appended to every vote request URL.
     */
    private String item_id;

    Animation animScale;
    Animation animTranslate;
    Animation animAlpha;
    Animation animRotate;

    /**
     * Joined with this app's package name to form the link that ShareLink sends.
     */
    static final String MARKET_URL_PREFIX
            = "https://play.google.com/"
            + "store/apps/details?id=";

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * Trackers cached by key and filled lazily by getTracker. Every key gets a tracker built from
     * the same analytics ID, so keys differ only in which Tracker instance they return.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Synchronized so that two callers cannot both miss the cache and create two trackers for one
     * key. It reads the context field, so it must run after onCreate has set that field.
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
    protected void onCreate(Bundle savedInstanceState) {
        // Set first because getTracker and the resource lookups below read this field.
        context = getApplicationContext();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // The item is cast and used right away, so it must be stored under this key before this
        // screen starts.
        itemData = (ItemData) MyValues.getObject("itemdata");

        animScale = AnimationUtils.loadAnimation(context,R.anim.anim_scale);
        animTranslate = AnimationUtils.loadAnimation(context,R.anim.anim_translate);
        animAlpha = AnimationUtils.loadAnimation(context,R.anim.anim_alpha);
        animRotate = AnimationUtils.loadAnimation(context,R.anim.anim_rotate);

        // Integer.parseInt throws on anything that is not a whole number, so the win ratio string
        // must be plain digits, for example "75".
        winRatio = Integer.parseInt(itemData.getWinRatio());
        item_id = itemData.getId();

        itemName = (TextView) findViewById(R.id.item_name);
        itemName.setText(itemData.getMatch_name());
        itemWinRatio = (TextView) findViewById(R.id.itemWinRatio);
        // The percent sign goes in front, so a ratio of 75 is shown as "%75".
        String strRatio = "%" + String.valueOf(winRatio);
        itemWinRatio.setText(strRatio);

        itemLeague = (TextView) findViewById(R.id.item_league);
        itemLeague.setText(itemData.getLeague_name());

        itemFlag = (ImageView) findViewById(R.id.item_flag);

        // Looks up a drawable named after the league flag that ItemData derives. getIdentifier
        // returns 0 when no drawable has that name.
        int leagueDrawableId = context.getResources()
                .getIdentifier(itemData.getLeague_flag(), "drawable", context.getPackageName());
        itemFlag.setImageResource(leagueDrawableId);


        itemTips = (TextView) findViewById(R.id.item_tips);
        itemTips.setText(MyUtil.GetLocaleTips(context,itemData.getTips()));


        itemOdds = (TextView) findViewById(R.id.item_odds);
        itemOdds.setText(itemData.getOdds());

        itemSportPhoto = (ImageView) findViewById(R.id.img_sport_type);

        int sportDrawableId = context.getResources()
                .getIdentifier(itemData.getSport_photo(), "drawable", context.getPackageName());
        itemSportPhoto.setImageResource(sportDrawableId);

        itemSportType = (TextView) findViewById(R.id.item_sport_type);
        // The sport label reuses the same drawable name in upper case, so "football" is shown as
        // "FOOTBALL".
        itemSportType.setText(itemData.getSport_photo().toUpperCase());

        item_liked = (TextView) findViewById(R.id.item_liked);
        img_liked = (ImageView) findViewById(R.id.img_liked);

        item_thumbsdown = (TextView) findViewById(R.id.item_thumbsdown);
        img_thumbsdown = (ImageView) findViewById(R.id.img_thumbsdown);

        item_thumbsup = (TextView) findViewById(R.id.item_thumbsup);
        img_thumbsup = (ImageView) findViewById(R.id.img_thumbsup);


        pie = (PieChart) findViewById(R.id.mySimplePieChart);
        pie.redraw();

        // The slices add up to 100: a ratio of 75 gives slices of 75 and 25. The chart reads as a
        // percentage only when winRatio is between 0 and 100.
        s1 = new Segment("",winRatio);
        s2 = new Segment("",100-winRatio);

        // Each slice takes its look from its own XML formatter resource.
        SegmentFormatter sf1 = new SegmentFormatter();
        sf1.configure(getApplicationContext(), R.xml.pie_segment_formatter1);
        SegmentFormatter sf2 = new SegmentFormatter();
        sf2.configure(getApplicationContext(), R.xml.pie_segment_formatter2);

        pie.addSeries(s1,sf1);
        pie.addSeries(s2,sf2);

        // A transparent border and background let the pie sit on the layout's own background.
        pie.getBorderPaint().setColor(Color.TRANSPARENT);
        pie.getBackgroundPaint().setColor(Color.TRANSPARENT);

        // Runs after the count views above are bound, because they are passed to the request
        // helper.
        GetCrmLike();

        // The banner is created in code and added to myAdsLayout rather than declared in the
        // layout.
        adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);  // Reklam boyutu
        adView.setAdUnitId(MyValues.GetAdBannerID());  // Reklam ID si
        LinearLayout layout = (LinearLayout)findViewById(R.id.myAdsLayout);
        layout.addView(adView);
        adRequest = new AdRequest.Builder().build();  // Reklam talebi
        adView.loadAd(adRequest);  // Reklam talebini gönder

        // The screen name is the app name plus this screen's title string, and one view hit is
        // sent per onCreate.
        Tracker t = getTracker(TrackerName.APP_TRACKER);
        t.enableAdvertisingIdCollection(true);
        // Set screen name.
        t.setScreenName(getResources().getString(R.string.app_name) + " / Screen-Of-" + getString(R.string.title_activity_detail));
        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());

        // The entry animations run last, after all the content and chart series are set.
        itemWinRatio.startAnimation(animAlpha);
        pie.startAnimation(animRotate);
    }

    @Override
    protected void onPause() {
        // The ad is paused before the superclass call and resumed after it, and destroyed in
        // onDestroy. adView is non-null from onCreate onward.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * One click handler keyed on the view id. The vote icons play the scale animation and send one
     * vote. The share and buy icons play the translate animation. Close finishes the activity, and
     * any other id is ignored.
     */
    public void ItemClicked(View v){
        switch(v.getId()) {
            case R.id.img_liked:
                v.startAnimation(animScale);
                SetCrmLike();
                break;
            case R.id.img_thumbsup:
                v.startAnimation(animScale);
                SetThumbsUp();
                break;
            case R.id.img_thumbsdown:
                v.startAnimation(animScale);
                SetThumbsDown();
                break;
            case R.id.img_share:
                v.startAnimation(animTranslate);
                ShareLink();
                break;
            case R.id.img_buypro:
                v.startAnimation(animTranslate);
                BuyPROVersion();
                break;
            case R.id.img_Close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the store listing with the market scheme. If starting that intent throws any
     * exception, the same listing is opened as a web URL instead. NEW_TASK is set because the
     * launch goes through the application context, not the activity.
     */
    private void BuyPROVersion() {
        String url;
        //Check whether Google Play store is installed or not:
        try {
            url = "market://details?id=com.example.premium.bettingtips";
            Intent storeintent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
            storeintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(storeintent);

        } catch (Exception e) {
            url = "https://play.google.com/store/apps/details?id=com.example.premium.bettingtips";
            Intent storeintent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
            storeintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(storeintent);

        }
    }

    /**
     * Shares through a chooser, with the match name as the subject and the store link for this
     * package as the text. Below Lollipop the intent gets CLEAR_TASK; on Lollipop and later it
     * gets NEW_DOCUMENT.
     */
    private void ShareLink(){
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) {
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }else {
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }

        share.putExtra(Intent.EXTRA_SUBJECT,itemName.getText());
        share.putExtra(Intent.EXTRA_TEXT, MARKET_URL_PREFIX + this.getPackageName());
        startActivity( Intent.createChooser(share,getString(R.string.share_link)) );
    }

    /**
     * Only reads the vote counts, because the request carries the item ID and no vote flag.
     */
    private void GetCrmLike() {
        String url = "http://www.tipsvendor.example/api/Values/VotePrediction?ID=" + item_id;
        MTSWareNetHelper.JSONObjectRequestPOSTHelper(context,url,"language","en","country","US",item_liked,item_thumbsdown,item_thumbsup);
    }

    /**
     * The four vote methods differ only in the flag added to the query: none, Liked, ThumbsDown or
     * ThumbsUp set to 1. Each sends the same language and country pairs and the same three count
     * views.
     */
    private void SetCrmLike() {
        String url = "http://www.tipsvendor.example/api/Values/VotePrediction?ID=" + item_id + "&Liked="+ "1";
        MTSWareNetHelper.JSONObjectRequestPOSTHelper(context,url,"language","en","country","US",item_liked,item_thumbsdown,item_thumbsup);
    }

    private void SetThumbsDown() {
        String url = "http://www.tipsvendor.example/api/Values/VotePrediction?ID=" + item_id + "&ThumbsDown="+ "1";
        MTSWareNetHelper.JSONObjectRequestPOSTHelper(context,url,"language","en","country","US",item_liked,item_thumbsdown,item_thumbsup);
    }

    private void SetThumbsUp() {
        String url = "http://www.tipsvendor.example/api/Values/VotePrediction?ID=" + item_id + "&ThumbsUp="+ "1";
        MTSWareNetHelper.JSONObjectRequestPOSTHelper(context,url,"language","en","country","US",item_liked,item_thumbsdown,item_thumbsup);
    }

}
