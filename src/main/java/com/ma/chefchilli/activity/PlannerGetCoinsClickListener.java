/*
 * Button handler of the planner's coin dialog that leaves for GetCoinsActivity; it reaches the
 * planner activity through the PlannerAddClickListener it was given.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;
import android.content.Intent;

class PlannerGetCoinsClickListener implements DialogInterface.OnClickListener {
	final PlannerAddClickListener parent;

	/**
	 * Keeps the click handler so the activity and its keyboard can be reached.
	 */
	PlannerGetCoinsClickListener(PlannerAddClickListener planner) {
		this.parent = planner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The keyboard is hidden before leaving for GetCoinsActivity.
		parent.planner.hideKeyboard();
		parent.planner.startActivity(new Intent(parent.planner, GetCoinsActivity.class));
	}

}
