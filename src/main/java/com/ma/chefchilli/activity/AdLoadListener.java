/*
 * Once an ad finishes loading, switches the activity's ad view height to wrap content and requests
 * a new layout so the ad gets its real size.
 */
package com.ma.chefchilli.activity;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener{
	final NutrientValues activity;
	AdLoadListener(NutrientValues activity){
		this.activity=activity;
	}
	
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		activity.adView.getLayoutParams().height=ViewGroup.LayoutParams.WRAP_CONTENT;
		activity.adView.requestLayout();
	}
	
}
