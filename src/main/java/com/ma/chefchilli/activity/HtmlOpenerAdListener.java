/*
 * Lets the HtmlOpener ad view size itself to its content once an ad has loaded.
 */
package com.ma.chefchilli.activity;

import android.view.ViewGroup.LayoutParams;

import com.google.android.gms.ads.AdListener;

class HtmlOpenerAdListener extends AdListener {

    final HtmlOpener opener;

    HtmlOpenerAdListener(final HtmlOpener opener){
        this.opener = opener;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        opener.adView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        // Changing the layout params in place does not start a new layout pass, so one is
        // requested here.
        opener.adView.requestLayout();
    }
}
