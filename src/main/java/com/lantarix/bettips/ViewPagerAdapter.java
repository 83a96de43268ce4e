package com.lantarix.bettips;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * A StatePagerAdapter keeps only the saved state of pages that are off screen, so each tab builds
 * its view and reloads its data again in onCreateView.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {


    CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
    int NumbOfTabs; // Store the number of tabs, this will also be passed when the ViewPagerAdapter is created

    // Build a Constructor and assign the passed Values to appropriate values in the class
    public ViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {
        super(fm);

        this.Titles = mTitles;
        // This should match the length of Titles, or getPageTitle will throw for the missing
        // positions.
        this.NumbOfTabs = mNumbOfTabs;

    }

    //This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {

        // Positions 0 to 3 map to Tab0 to Tab3; any other position, including those past 4, gets a
        // new Tab4.
        if(position == 0) // if the position is 0 we are returning the First tab
        {
            return new Tab0();
        }
        else if(position == 1)
        {
            return new Tab1();
        }
        else if(position == 2)
        {
            return new Tab2();
        }
        else if(position == 3)
        {
            return new Tab3();
        }
        else {
            return new Tab4();
        }

    }


    // This method return the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws ArrayIndexOutOfBoundsException if position is not below Titles.length.
        return Titles[position];
    }

    // This method return the Number of tabs for the tabs Strip

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
