/*
 * Undoes TipsSearchOpenListener when the search view closes. It restores the title, subtitle and
 * search button, hides the search view, and rebuilds the pager without a search term, showing the
 * selected tab's page.
 */
package com.ma.chefchilli.activity;

import android.support.v7.widget.SearchView;
import android.view.View;

class TipsSearchCloseListener  implements SearchView.OnCloseListener{
	final TipsActivity activity;
	TipsSearchCloseListener(TipsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onClose() {
		activity.titleView.setVisibility(View.VISIBLE);
		activity.subtitleView.setVisibility(View.VISIBLE);
		// Setting the width equal to the height makes the cart button square again, reversing the
		// zero width it was given when search opened.
		activity.cartButton.getLayoutParams().width=activity.cartButton.getLayoutParams().height;
		activity.searchButton.setVisibility(View.VISIBLE);
		activity.searchView.setVisibility(View.GONE);
		activity.pagerAdapter = new TipsCategoryPagerAdapter("");
		activity.pager.setAdapter(activity.pagerAdapter);
		// A new adapter puts the pager on page 0; the page of the selected tab is shown again.
		activity.pager.setCurrentItem(activity.actionBar.getSelectedNavigationIndex());
		return false;
	}

}
