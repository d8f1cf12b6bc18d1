/*
 * Resizes the tips screen banner ad to wrap its content after an ad loads, then requests a layout
 * pass so the new height takes effect.
 */
package com.ma.chefchilli.activity;

import android.view.ViewGroup.LayoutParams;

import com.google.android.gms.ads.AdListener;

class TipsAdListener extends AdListener{
	final TipsActivity activity;
	TipsAdListener(TipsActivity activity)
	{
		this.activity = activity;
	}
	@Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        activity.adView.requestLayout();
    }

}
