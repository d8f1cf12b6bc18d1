/*
 * Once an ad has loaded, sets the Ebooks screen's ad view height to WRAP_CONTENT and requests a
 * layout, so the view takes the ad's own height.
 */
package com.ma.chefchilli.activity;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

class AdSizeListener extends AdListener {

    final Ebooks ebooks;

    AdSizeListener(Ebooks ebooks) {
        this.ebooks = ebooks;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        ebooks.adView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ebooks.adView.requestLayout();
    }

}
