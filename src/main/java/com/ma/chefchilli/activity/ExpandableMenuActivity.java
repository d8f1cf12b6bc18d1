/*
 * Activity base that drives a navigation drawer through an ActionBarDrawerToggle. It passes
 * configuration changes and options-menu selections to the toggle, and syncs the toggle's
 * indicator in onPostCreate after saved state is restored. drawerToggle must be assigned before
 * onPostCreate runs, or these callbacks throw.
 */
package com.ma.chefchilli.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ExpandableMenuActivity extends BaseMenuActivity {

	public DrawerCategoryAdapter navigationAdapter;
	List childItems;
	List groupItems;
	ActionBarDrawerToggle drawerToggle;
	DrawerLayout drawerLayout;
	ExpandableListView drawerList;
	int selectedPosition=-1;
	ProgressDialog progressDialog;
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggle
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// The toggle is asked first so that the home button can open or close the drawer. Both
		// paths return true, so every item counts as consumed here.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return true;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		drawerToggle.syncState();
	}


}
