/*
 * Robolectric test of GetPROActivity's get-PRO and close buttons, plus a helper that
 * DetailActivityTest also uses to force the fallback from the market link to the https store page.
 */
package com.lantarix.bettips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GetPROActivityTest {

    /** Leaves no store app to take market: links, and lets a browser take the https store page. */
    static void letABrowserTakeTheStorePage(Context context) {
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // for any intent that nothing resolves, as it would on a device with no store app.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The browser is registered for exactly this URL, so it must equal the https page the
        // activities build, or their fallback would fail too.
        Shadows.shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.premium.bettingtips")), browser);
    }

    @Test
    public void getProOpensTheStoreAndCloseFinishes() {
        GetPROActivity activity = Robolectric.setupActivity(GetPROActivity.class);
        ShadowActivity shadow = Shadows.shadowOf(activity);

        activity.findViewById(R.id.btn_get_pro).performClick();
        assertEquals("market", shadow.getNextStartedActivity().getData().getScheme());

        // Before this call every intent was started, so the first click recorded the market: link.
        letABrowserTakeTheStorePage(activity);
        activity.findViewById(R.id.btn_get_pro).performClick();
        assertEquals("https", shadow.getNextStartedActivity().getData().getScheme());

        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
