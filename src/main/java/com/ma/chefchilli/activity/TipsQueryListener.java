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
		return false;
	}

	

}
