/*
 * Makes the PersonalizeActivity banner ad visible once it has loaded. It sets the ad view's height
 * to wrap its content and requests a new layout so the change takes effect.
 */
package com.ma.chefchilli.activity;

import android.view.ViewGroup.LayoutParams;

import com.google.android.gms.ads.AdListener;

class AdLoadedListener extends AdListener {
	
	final PersonalizeActivity activity;
	
	
	AdLoadedListener(final PersonalizeActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		activity.adView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		activity.adView.requestLayout();
	}
}
