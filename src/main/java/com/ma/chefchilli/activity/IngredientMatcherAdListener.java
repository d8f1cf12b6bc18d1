/*
 * Lets the IngredientMatcher ad view size itself to its content once an ad has loaded.
 */
package com.ma.chefchilli.activity;

import android.view.ViewGroup.LayoutParams;

import com.google.android.gms.ads.AdListener;

class IngredientMatcherAdListener extends AdListener {

    final IngredientMatcher matcher;

    IngredientMatcherAdListener(final IngredientMatcher matcher){
        this.matcher = matcher;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        matcher.adView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        // The height is changed on the existing layout params, and that change only takes effect
        // after this relayout request.
        matcher.adView.requestLayout();
    }
}
