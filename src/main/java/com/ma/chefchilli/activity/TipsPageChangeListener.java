package com.ma.chefchilli.activity;

import android.support.v4.view.cs;

class TipsPageChangeListener implements cs{
	final TipsActivity activity;
	TipsPageChangeListener(TipsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void a(int position) {
		activity.actionBar.a(position);
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void b(int state) {
	}

}
