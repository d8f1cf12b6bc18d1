/*
 * Swaps the tips header for the search view: it shows and expands the search view, hides the
 * title, subtitle and search button, and collapses the cart button to zero width.
 */
package com.ma.chefchilli.activity;

import android.view.View;
import android.view.View.OnClickListener;

class TipsSearchOpenListener implements OnClickListener{
	final TipsActivity activity;
	TipsSearchOpenListener(TipsActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.searchView.setVisibility(View.VISIBLE);
		activity.titleView.setVisibility(View.GONE);
		activity.subtitleView.setVisibility(View.GONE);
		activity.cartButton.getLayoutParams().width=0;
		activity.searchButton.setVisibility(View.GONE);
		activity.searchView.setIconified(false);
	}

}
