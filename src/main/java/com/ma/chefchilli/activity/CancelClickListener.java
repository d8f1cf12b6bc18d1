package com.ma.chefchilli.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{
	final PlannerAddClickListener parent;
	CancelClickListener(PlannerAddClickListener planner){
		this.parent=planner;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		parent.planner.hideKeyboard();		
	}

}
