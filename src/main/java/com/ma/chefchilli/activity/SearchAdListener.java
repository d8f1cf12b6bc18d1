/*
 * When the Search screen's banner ad loads, sets adView's height to WRAP_CONTENT and calls
 * requestLayout so the view resizes to fit the ad.
 */
package com.ma.chefchilli.activity;

import android.view.ViewGroup.LayoutParams;

import com.google.android.gms.ads.AdListener;

class SearchAdListener extends AdListener{
	final Search search;

	SearchAdListener(Search search) {
		this.search = search;
	}

	public void onAdLoaded() {
		super.onAdLoaded();
		search.adView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		search.adView.requestLayout();

	}

}
