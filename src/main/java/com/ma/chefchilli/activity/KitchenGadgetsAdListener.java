/*
 * Lets the KitchenGadgets ad view size itself to its content once an ad has loaded.
 */
package com.ma.chefchilli.activity;

import android.view.ViewGroup.LayoutParams;

import com.google.android.gms.ads.AdListener;

class KitchenGadgetsAdListener extends AdListener {

    final KitchenGadgets gadgets;

    KitchenGadgetsAdListener(final KitchenGadgets gadgets){
        this.gadgets = gadgets;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        gadgets.adView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        // Changing the height field does not by itself re-measure the view; requestLayout applies
        // it.
        gadgets.adView.requestLayout();
    }
}
