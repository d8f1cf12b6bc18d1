package com.ma.chefchilli.activity;

import android.support.v4.view.ViewPager;

class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
	final Search search;

	SearchPageChangeListener(Search search) {
		this.search = search;
	}

	@Override
	public void a(int index) {
		// Passes each page index unchanged to actionBar's a.
		search.actionBar.a(index);

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void b(int arg0) {

	}

}
