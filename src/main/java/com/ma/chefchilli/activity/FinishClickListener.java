/*
 * Dialog button handler that closes the menu planner activity by calling finish, whichever button
 * fired it.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener{
	final MenuPlanner activity;
	
	FinishClickListener(MenuPlanner planner){
		this.activity=planner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();		
	}
	
}
