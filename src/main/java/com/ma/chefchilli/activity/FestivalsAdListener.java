/*
 * Grows the festivals screen's ad view to its content height when an ad loads. requestLayout
 * applies the new height.
 */
package com.ma.chefchilli.activity;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

class FestivalsAdListener extends AdListener {

    final FestivalsActivity activity;

    FestivalsAdListener(FestivalsActivity festivalsActivity) {
        this.activity = festivalsActivity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        activity.adView.requestLayout();
    }

}
