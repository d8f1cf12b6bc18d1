package com.ma.chefchilli.activity;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

/**
 * Grows the list banner to wrap_content once an ad has loaded.
 */
class RecipeListAdListener extends AdListener {

    final RecipeList activity;

    RecipeListAdListener(final RecipeList activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        /*
         * Once an ad is successfully loaded, the height is set to wrap_content.
         */
        this.activity.bannerAdView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // requestLayout makes the new height take effect.
        this.activity.bannerAdView.requestLayout();
    }
}
