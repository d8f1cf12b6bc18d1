/*
 * Supplies the two search tabs of a view pager: simple search at index 0 and turbo search at index
 * 1.
 */
package com.ma.chefchilli.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ma.chefchilli.activity.SimpleSearchFragment;
import com.ma.chefchilli.fragments.TurboSearchFragment;

/**
 * Adapter for tabs pager to handle various searches
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {
    /**
     * constructor
     *
     * @param fm fragment manager
     */
    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * @param index
     * @return fragment to be used as per index passed
     */
    @Override
    public Fragment getItem(int index) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // each call builds a new one. Any index other than 0 or 1 returns null, and a getCount of
        // 2 keeps such indexes from being requested.
        if (index == 0) {
            return new SimpleSearchFragment();
        } else if (index == 1) {
            return new TurboSearchFragment();
        } else {
            return null;
        }
    }


    /**
     * @return number of tabs supported
     */
    @Override
    public int getCount() {
        return 2;
    }

}
