/*
 * Robolectric tests of push handling. The first follows a GCM receive broadcast through
 * GcmBroadcastReceiver into GcmMessageHandler, then checks that the wake lock is released, the
 * notification is posted with its tap intent, and the toast has its styling. The second starts
 * GCMMessageView with a push's title and message and checks its texts, its analytics tracker and
 * its button back to MainActivity. The Toast shadow is installed only for the first test, so that
 * its toast has a view to inspect.
 */
package com.lantarix.bettips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;

/** A push from its broadcast to the notification, the toast and GCMMessageView. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Gives Toast.makeText's toast the framework's transient_notification view, as Android does for
     * the app's target SDK (below 30); Robolectric's toast has no view.
     */
    @Implements(Toast.class)
    public static class ShadowToastWithView extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // Building the toast through ShadowToast keeps it tracked, so getLatestToast later
            // returns this toast.
            Toast toast = ShadowToast.makeText(context, text, duration);
            // The framework's own layout is looked up by name in the android package rather than
            // through a compile-time id.
            View view = LayoutInflater.from(context).inflate(context.getResources()
                    .getIdentifier("transient_notification", "layout", "android"), null);
            ((TextView) view.findViewById(android.R.id.message)).setText(text);
            // With a view attached, the handler can restyle the toast and the test can read its
            // text, colour and background.
            toast.setView(view);
            return toast;
        }
    }

    @Test
    @Config(shadows = ShadowToastWithView.class)
    public void aPushBecomesANotificationAndAToast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The GCM receive action, with the title and message extras that the handler turns into
        // the notification.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "Tonight").putExtra("message", "New tips are in"));
        // Running the main looper delivers the broadcast, so the receiver starts the service.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Intent serviceIntent = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(GcmMessageHandler.class.getName(), serviceIntent.getComponent().getClassName());
        // startWakefulService acquired this wake lock, and it must still be held until the handler
        // completes.
        PowerManager.WakeLock receiverLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(receiverLock.isHeld());

        // create then startCommand runs the handler on the receiver's intent, with startId 1.
        Robolectric.buildService(GcmMessageHandler.class, serviceIntent).create().startCommand(0, 1);
        // The lock is released off the test thread, so the test polls up to 100 × 50 ms = 5 s
        // before failing.
        for (int i = 0; i < 100 && receiverLock.isHeld(); i++) {
            Thread.sleep(50);
        }
        assertFalse(receiverLock.isHeld());
        // Lets main-thread work posted by the handler, such as showing the toast, run before the
        // checks.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals(R.drawable.logosmall, notification.getSmallIcon().getResId());
        assertEquals("Tonight", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New tips are in", notification.extras.getString(Notification.EXTRA_TEXT));
        // Auto-cancel means a tap on the notification also removes it.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The notification's sound URI must open and give at least one byte.
        try (InputStream sound = app.getContentResolver().openInputStream(notification.sound)) {
            assertTrue(sound.read() >= 0);
        }
        assertEquals("notification", app.getResources().getResourceEntryName(2131099648));

        // Sending the tap intent must open GCMMessageView carrying the push's title and message.
        notification.contentIntent.send();
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(GCMMessageView.class.getName(), opened.getComponent().getClassName());
        assertEquals("Tonight", opened.getStringExtra("title"));
        assertEquals("New tips are in", opened.getStringExtra("message"));

        Toast toast = ShadowToast.getLatestToast();
        TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
        assertEquals("New tips are in", text.getText().toString());
        // The handler restyles the toast to white text on the app's gray background.
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        assertEquals(app.getResources().getColor(R.color.gray),
                ((ColorDrawable) toast.getView().getBackground()).getColor());
    }

    @Test
    public void theMessageScreenShowsThePushAndGoesToTheTips() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GCMMessageView.class)
                .putExtra("title", "Tonight").putExtra("message", "New tips are in");
        GCMMessageView activity = Robolectric.buildActivity(GCMMessageView.class, intent).setup().get();

        assertEquals("Tonight", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("New tips are in", ((TextView) activity.findViewById(R.id.message)).getText().toString());
        // The activity creates its APP_TRACKER during setup.
        assertNotNull(activity.mTrackers.get(GCMMessageView.TrackerName.APP_TRACKER));

        // The go-tips button must lead back to MainActivity.
        activity.findViewById(R.id.btn_go_tips).performClick();
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
