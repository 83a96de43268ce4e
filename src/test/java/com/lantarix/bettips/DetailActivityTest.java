/*
 * Robolectric tests for DetailActivity. Before each test a sample ItemData is stored under
 * "itemdata" in MyValues, the key the activity reads, and then the activity is started. The tests
 * check the shown texts and the win-ratio pie, the share chooser, the buy-PRO link with its
 * fallback to the https store page, and that the close button finishes the screen.
 */
package com.lantarix.bettips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;


import com.androidplot.pie.PieChart;
import com.androidplot.pie.PieRenderer;
import com.androidplot.pie.Segment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    private DetailActivity activity;

    @Before
    public void openDetail() {
        // The arguments follow ItemData's constructor order, with a win ratio of 72 and thumbs
        // counts of 10 and 3; the entry has to be stored before setupActivity, which reads it
        // during creation.
        MyValues.putObject(new ItemData("17", "football", "Arsenal - Chelsea", "Premier League", "1.85",
                "home_win", "2026-12-12 20:45", "72", "10", "3"), "itemdata");
        activity = Robolectric.setupActivity(DetailActivity.class);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTipAndItsWinRatioPie() {
        assertEquals("Arsenal - Chelsea", text(R.id.item_name));
        // The win ratio is shown with a leading percent sign, so "72" becomes "%72".
        assertEquals("%72", text(R.id.itemWinRatio));
        assertEquals("Premier League", text(R.id.item_league));
        // The tip code home_win is shown as its localized string rather than as the raw code.
        assertEquals("Home win", text(R.id.item_tips));
        assertEquals("1.85", text(R.id.item_odds));
        // The sport photo name is shown uppercased as the sport type: "football" becomes
        // "FOOTBALL".
        assertEquals("FOOTBALL", text(R.id.item_sport_type));

        PieChart pie = (PieChart) activity.findViewById(R.id.mySimplePieChart);
        List<Segment> segments = new ArrayList<>(pie.getSeriesSet());
        assertEquals(2, segments.size());
        // The pie splits 100 into the win ratio and the rest: 72 and 100 − 72 = 28.
        assertEquals(72, segments.get(0).getValue());
        assertEquals(28, segments.get(1).getValue());
        // The two segments must be filled in different colours so that they can be told apart.
        assertNotEquals(pie.getFormatter(segments.get(0), PieRenderer.class).getFillPaint().getColor(),
                pie.getFormatter(segments.get(1), PieRenderer.class).getFillPaint().getColor());
    }

    @Test
    public void sharesTheStoreLinkWithTheMatchAsSubject() {
        // ItemClicked decides what to do from the id of the view it is given.
        activity.ItemClicked(activity.findViewById(R.id.img_share));

        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Arsenal - Chelsea", share.getCharSequenceExtra(Intent.EXTRA_SUBJECT).toString());
        // The shared text is the market prefix followed by the app's package name.
        assertEquals(DetailActivity.MARKET_URL_PREFIX + "com.lantarix.bettips",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void buyProOpensTheMarketOrElseTheStorePage() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        activity.ItemClicked(activity.findViewById(R.id.img_buypro));
        // Robolectric starts any intent by default, so the market: link is recorded first.
        assertEquals("market", shadowApp.getNextStartedActivity().getData().getScheme());

        // Once only a browser resolves the https page, the market intent fails and the activity
        // falls back to that page.
        GetPROActivityTest.letABrowserTakeTheStorePage(app);
        activity.ItemClicked(activity.findViewById(R.id.img_buypro));
        assertEquals("https", shadowApp.getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void closeFinishesTheScreen() {
        activity.ItemClicked(activity.findViewById(R.id.img_Close));
        assertTrue(activity.isFinishing());
    }
}
