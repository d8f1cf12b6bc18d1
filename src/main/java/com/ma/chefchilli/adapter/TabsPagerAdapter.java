package com.ma.chefchilli.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.ac;
import android.support.v4.app.u;

import com.ma.chefchilli.activity.SimpleSearchFragment;
import com.ma.chefchilli.fragments.TurboSearchFragment;

/**
 * Adapter for tabs pager to handle various searches
 */
public class TabsPagerAdapter extends ac {
    /**
     * constructor
     *
     * @param fm fragment manager
     */
    public TabsPagerAdapter(u fm) {
        super(fm);
    }

    /**
     * @param index
     * @return fragment to be used as per index passed
     */
    @Override
    public Fragment a(int index) {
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
    public int b() {
        return 2;
    }

}
