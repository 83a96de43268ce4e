/*
 * Robolectric test of MainActivity: the pager holds five pages in order Tab0 to Tab4, each titled
 * from tab_titles, and the get-PRO menu item starts GetPROActivity.
 */
package com.lantarix.bettips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithFiveSportTabsAndOpensGetProFromTheMenu() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        ViewPagerAdapter adapter = (ViewPagerAdapter) pager.getAdapter();
        String[] titles = activity.getResources().getStringArray(R.array.tab_titles);
        // The count comes from the length of tab_titles, so this also pins that array at five
        // entries.
        assertEquals(5, adapter.getCount());
        Class<?>[] tabs = {Tab0.class, Tab1.class, Tab2.class, Tab3.class, Tab4.class};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(titles[i], adapter.getPageTitle(i));
            assertTrue(tabs[i].isInstance(adapter.getItem(i)));
        }
        // Checks the default-resource text of the first title, which belongs to the all-sports
        // tab.
        assertEquals("All sports", titles[0]);

        // A RoboMenuItem carries only the id, which is all that onOptionsItemSelected inspects.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_get_pro)));
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GetPROActivity.class.getName(), started.getComponent().getClassName());
    }
}
