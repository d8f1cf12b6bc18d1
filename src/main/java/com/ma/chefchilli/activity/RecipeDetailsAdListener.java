package com.ma.chefchilli.activity;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

/** Listener to monitor ad activity. */
class RecipeDetailsAdListener extends AdListener {

    final RecipeDetails details;

    RecipeDetailsAdListener(final RecipeDetails details) {
        this.details = details;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        /*
         * Once an ad is successfully loaded, the height is set to wrap_content.
         */
        this.details.bannerAdView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Changing the layout params alone does not re-measure the view. requestLayout makes the
        // new height take effect.
        this.details.bannerAdView.requestLayout();
    }
}
