/*
 * Refilters the tips on every text change by replacing the pager's adapter with one built for the
 * new query text; submitting the query does nothing extra.
 */
package com.ma.chefchilli.activity;

import android.support.v7.widget.SearchView;

class TipsQueryListener implements SearchView.OnQueryTextListener{
	final TipsActivity activity;
	TipsQueryListener(TipsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		activity.pagerAdapter = new TipsCategoryPagerAdapter(newText);
		activity.pager.setAdapter(activity.pagerAdapter);
		// A new adapter puts the pager on page 0; the page of the selected tab is shown again.
		activity.pager.setCurrentItem(activity.actionBar.getSelectedNavigationIndex());
		// Returning false leaves the default SearchView handling in place.
		return false;
	}

	

}
