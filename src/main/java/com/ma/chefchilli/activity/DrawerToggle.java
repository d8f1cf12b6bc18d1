/*
 * Action-bar drawer toggle that reaches the drawer screen's dialog and list through the
 * ActivityHelper it was built with. It depends on helper.host, which is set only when that helper
 * was created with the slider enabled. Opening the drawer does no extra work here.
 */
package com.ma.chefchilli.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {
	final ActivityHelper helper;
	DrawerToggle(ActivityHelper helper, Activity activity, DrawerLayout layout, int openDescription, int closeDescription) {
		super(activity, layout, openDescription, closeDescription);
		this.helper = helper;
	}
	
	@Override
	public void onDrawerOpened(View drawerView) {
	}

	// Cancels the loading dialog and collapses every group of the drawer list
	@Override
	public void onDrawerClosed(View view) {
		helper.host.progressDialog.cancel();
		for (int i = 0; i < helper.host.groupItems.size(); i++) {
			helper.host.drawerList.collapseGroup(i);
		}
	}		
}
