/*
 * Keeps the Search action bar's navigation selection in step with the ViewPager; only page
 * selection matters, so the scroll callbacks do nothing.
 */
package com.ma.chefchilli.activity;

import android.support.v4.view.ViewPager;

class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
	final Search search;

	SearchPageChangeListener(Search search) {
		this.search = search;
	}

	@Override
	public void onPageSelected(int index) {
		// Passes each page index unchanged to actionBar's setSelectedNavigationItem.
		search.actionBar.setSelectedNavigationItem(index);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
