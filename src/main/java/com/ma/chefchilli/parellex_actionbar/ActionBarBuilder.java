/*
 * Supplies ActionBarView's one abstract step by setting the background on the support action bar.
 * The activity must be an AppCompatActivity, or the cast throws ClassCastException.
 */
package com.ma.chefchilli.parellex_actionbar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * ActionBarView for an AppCompatActivity: the background goes to its support action bar.
 */
public class ActionBarBuilder extends ActionBarView {

	@Override
	protected void setActionBarBackground(Activity activity, Drawable background) {
		ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
		// getSupportActionBar returns null when the theme has no action bar, and the background is
		// then skipped.
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(background);
		}
	}
}
