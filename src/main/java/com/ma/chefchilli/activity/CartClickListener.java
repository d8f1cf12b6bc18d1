/*
 * Click handler for the action-bar cart button that opens GetCoinsActivity from the activity held
 * by the ActivityHelper it was given.
 */
package com.ma.chefchilli.activity;

import android.content.Intent;
import android.view.View;

class CartClickListener implements View.OnClickListener {
	final ActivityHelper helper;

	CartClickListener(ActivityHelper activityHelper) {
		helper = activityHelper;
	}

	@Override
	public void onClick(View aView) {
		Intent intentGetCoins = new Intent(helper.activity, GetCoinsActivity.class);
		helper.activity.startActivity(intentGetCoins);
	}
}
