/*
 * Shows a ViewPager whose pages come from ViewPagerAdapter, one page per entry of the tab_titles
 * array, and offers an options menu whose get-PRO item opens GetPROActivity.
 */
package com.lantarix.bettips;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The start screen: one pager page per sport, titled from the tab_titles array.
 */
public class MainActivity extends AppCompatActivity {
    ViewPager pager;
    ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        CharSequence[] titles = getResources().getTextArray(R.array.tab_titles);
        // The page count is taken from the number of titles, so a new tab needs both a title in
        // tab_titles and a page in ViewPagerAdapter.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), titles, titles.length);

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the item as handled; any other item is passed to the superclass.
        if (item.getItemId() == R.id.action_get_pro) {
            startActivity(new Intent(this, GetPROActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
