/*
 * Expands the home screen's ad view to its content height when an ad loads, and requests a new
 * layout pass.
 */
package com.ma.chefchilli.activity;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

class HomeAdListener extends AdListener {
    final Home home;

    HomeAdListener(Home home)
    {
        this.home = home;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        home.adView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        home.adView.requestLayout();
    }
}
