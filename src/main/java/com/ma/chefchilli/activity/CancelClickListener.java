/*
 * Handles a dialog's negative button by hiding the menu planner's soft keyboard, reached through
 * the add-click listener that created the dialog.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{
	final PlannerAddClickListener parent;
	CancelClickListener(PlannerAddClickListener planner){
		this.parent=planner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.planner.hideKeyboard();		
	}

}
