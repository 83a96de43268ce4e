/*
 * Runs the app's screens in Robolectric against an in-process TipsServer, reached by pointing the
 * JVM's HTTP proxy properties at the server's port. The server and proxy are set once for the
 * whole class, and the votes it holds in memory carry over between tests. Each test builds an
 * activity, then polls with idleUntil until answers from background threads have reached the
 * views. It then checks rows, toasts, dialogs and started activities. The failure test briefly
 * points the proxy at a closed port to provoke a connection error.
 */
package com.lantarix.bettips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import tipsserver.TipsServer;

/** The tips, votes and their failures, through the app against the tips-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TipsServerFlowTest {
    /**
     * Shared by every test in the class, so a vote cast in one test is still counted when a later
     * test reads the same prediction.
     */
    private static TipsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which getPort reports; the relative data path
        // requires the tests to run from the repository root.
        server = new TipsServer(0, Paths.get("stubs/tips-server/predictions.tsv"));
        // Plain HTTP connections made by this JVM then go through the server as their proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so later test classes in the same JVM connect directly again.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Idles the paused main looper while Volley's threads answer, for 10 s at most. */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        // Each round sleeps 50 ms so network threads can answer, then advances the paused looper's
        // clock by 20 ms so callbacks posted or due within that time run.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked once more after the loop, so a condition still false after the last round fails
        // the test instead of returning quietly.
        assertTrue(done.call());
    }

    private static List<String> rowNames(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        // Rows are built straight from the adapter rather than read from laid-out children, so
        // rows off screen count too; a null convertView makes a fresh holder for each row.
        for (int i = 0; i < rv.getAdapter().getCount(); i++) {
            TextView name = (TextView) rv.getAdapter().getView(i, null, rv).findViewById(R.id.row_match_name);
            names.add(name.getText().toString());
        }
        return names;
    }

    private static Tab0 loadAllSportsTab(MainActivity activity) throws Exception {
        // The pager adapter hands back the page object for position 0; the wait ends once its list
        // has laid out at least one row.
        final Tab0 all = (Tab0) activity.adapter.instantiateItem(activity.pager, 0);
        idleUntil(() -> all.rv.getChildCount() > 0);
        return all;
    }

    @Test
    public void eachTabListsItsSportsTipsFromTheServer() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Tab0 all = loadAllSportsTab(activity);
        final Tab1 basketball = (Tab1) activity.adapter.instantiateItem(activity.pager, 1);
        // Unlike page 0, this waits on the adapter's count, so it holds even if this page's list
        // has no laid-out rows.
        idleUntil(() -> basketball.rv.getAdapter().getCount() > 0);

        // Liverpool - Everton is left out by maxOdds=2.50.
        assertEquals(Arrays.asList("Arsenal - Chelsea", "Juventus - Milan", "Lakers - Celtics", "Alcaraz - Sinner",
                "Rangers - Bruins"), rowNames(all.rv));
        assertEquals(Arrays.asList("Lakers - Celtics"), rowNames(basketball.rv));
        // getChildAt(0) is the first laid-out row, which matches adapter position 0 while the list
        // is unscrolled, here Arsenal - Chelsea.
        TextView tips = (TextView) all.rv.getChildAt(0).findViewById(R.id.row_tips);
        assertEquals("Home win", tips.getText().toString());
        // Some dialog must have been shown, and none may still be showing once both lists have
        // loaded.
        assertFalse(ShadowDialog.getShownDialogs().isEmpty());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void tappingARowOpensItsDetail() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Tab0 all = loadAllSportsTab(activity);

        // Child 1 is the Juventus - Milan row in the order asserted above; performClick runs
        // synchronously, so the started intent can be read at once.
        all.rv.getChildAt(1).performClick();

        assertEquals(DetailActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The clicked row's item is read back from MyValues under the key itemdata, where the
        // detail screen takes it from.
        assertEquals("Juventus - Milan", ((ItemData) MyValues.getObject("itemdata")).getMatch_name());
    }

    /**
     * Leaves the item under itemdata before the activity is built, so the activity finds it while
     * starting; the vote test passes 4 and the failure test 999, an ID the server answers with
     * 404.
     */
    private static DetailActivity openDetail(String id) {
        MyValues.putObject(new ItemData(id, "tennis", "Alcaraz - Sinner", "ATP Tour", "1.60", "home_win",
                "2026-12-14 15:00", "75", "8", "1"), "itemdata");
        return Robolectric.setupActivity(DetailActivity.class);
    }

    @Test
    public void aVoteRaisesItsCount() throws Exception {
        DetailActivity activity = openDetail("4");
        final TextView thumbsUp = (TextView) activity.findViewById(R.id.item_thumbsup);
        TextView liked = (TextView) activity.findViewById(R.id.item_liked);
        // Waiting for non-empty text lets the count shown on opening arrive before it is parsed.
        idleUntil(() -> thumbsUp.getText().length() > 0);
        final int before = Integer.parseInt(thumbsUp.getText().toString());
        String likedBefore = liked.getText().toString();

        // Liked is read before and after the tap, so a tap that also changed that count would
        // fail; a thumbs-up count of 8, for example, must become 9.
        activity.findViewById(R.id.img_thumbsup).performClick();

        idleUntil(() -> thumbsUp.getText().toString().equals(String.valueOf(before + 1)));
        assertEquals(likedBefore, liked.getText().toString());
    }

    @Test
    public void failedRequestsShowTheirMessage() throws Exception {
        openDetail("999");
        // The server's 404 body carries exactly this message, and the app must show it as a toast.
        idleUntil(() -> ShadowToast.showedToast("Unknown prediction: 999"));

        int closedPort;
        // Binding port 0 and closing the socket at once leaves a local port with no listener, so
        // proxied connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            idleUntil(() -> ShadowToast.showedToast(activity.getString(R.string.no_internet)));
            // A refused connection must end in the no_internet toast and in the latest dialog
            // being dismissed.
            idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restored in finally so a failed assertion does not leave later tests pointed at the
            // closed port.
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        }
    }
}
