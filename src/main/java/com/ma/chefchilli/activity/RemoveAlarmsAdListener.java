/*
 * Once the banner ad loads, sets the activity's adView height to WRAP_CONTENT and requests a
 * layout so the new height takes effect.
 */
package com.ma.chefchilli.activity;

import android.view.ViewGroup.LayoutParams;

import com.google.android.gms.ads.AdListener;

class RemoveAlarmsAdListener extends AdListener{
	final RemoveAlarmsActivity activity;

	RemoveAlarmsAdListener(RemoveAlarmsActivity activity) {
		this.activity = activity;
	}

	public void onAdLoaded() {
		super.onAdLoaded();
		activity.adView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		activity.adView.requestLayout();

	}
}
