/*
 * Runnable that makes the personalize screen's seek bar layout invisible, so it still keeps its
 * space in the layout.
 */
package com.ma.chefchilli.activity;

import android.view.View;

class HideViewRunnable implements Runnable{
	final PersonalizeActivity activity;
	HideViewRunnable(PersonalizeActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void run() {
		activity.seekBarLayout.setVisibility(View.INVISIBLE);
	}
}
