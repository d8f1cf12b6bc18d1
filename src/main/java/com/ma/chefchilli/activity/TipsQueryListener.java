package com.ma.chefchilli.activity;

import android.support.v7.widget.dj;

class TipsQueryListener implements dj{
	final TipsActivity activity;
	TipsQueryListener(TipsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean a(String query) {
		return false;
	}

	@Override
	public boolean b(String newText) {
		activity.pagerAdapter = new TipsCategoryPagerAdapter(newText);
		activity.pager.setAdapter(activity.pagerAdapter);
		return false;
	}

	

}
