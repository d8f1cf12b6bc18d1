/*
 * Keeps the action bar navigation in step with the tips pager: selecting a page selects the
 * navigation item at the same index, while scroll callbacks are ignored.
 */
package com.ma.chefchilli.activity;

import android.support.v4.view.ViewPager;

class TipsPageChangeListener implements ViewPager.OnPageChangeListener{
	final TipsActivity activity;
	TipsPageChangeListener(TipsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		activity.actionBar.setSelectedNavigationItem(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
