/*
 * Expands the Settings banner ad to its content height once an ad has loaded, then requests a new
 * layout pass so the height change is applied.
 */
package com.ma.chefchilli.activity;

import android.view.ViewGroup.LayoutParams;

import com.google.android.gms.ads.AdListener;

class SettingsAdListener extends AdListener{
	
	Settings settings;
	SettingsAdListener(Settings settings)
	{
		this.settings = settings;
	}
	
	@Override
    public void onAdLoaded() {
        super.onAdLoaded();
        settings.adView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        settings.adView.requestLayout();
    }

}
