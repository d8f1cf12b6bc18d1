/*
 * Grows the coins screen's ad view to its content height once an ad loads. requestLayout makes the
 * changed layout params take effect.
 */
package com.ma.chefchilli.activity;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

class CoinsAdListener extends AdListener {

    final GetCoinsActivity activity;

    CoinsAdListener(GetCoinsActivity getCoinsActivity) {
        activity = getCoinsActivity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        activity.adView.requestLayout();
    }
}
