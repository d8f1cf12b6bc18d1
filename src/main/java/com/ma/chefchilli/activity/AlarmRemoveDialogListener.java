/*
 * Dialog button handler that removes one alarm: it cancels the alarm through the hosting
 * RemoveAlarmsActivity, reloads the alarm list from DatabaseHelper into the shared adapter, and
 * notifies that adapter so the list redraws without the removed entry.
 */
package com.ma.chefchilli.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.ma.chefchilli.database.DatabaseHelper;

class AlarmRemoveDialogListener implements OnClickListener{
	final DeleteMenuClickListener owner; 
	/**
	 * Request code of the alarm this dialog removes, passed unchanged to cancelAlarm.
	 */
	private  final int requestCode;
	AlarmRemoveDialogListener(DeleteMenuClickListener owner,int requestCode)
	{
		this.owner = owner;
		this.requestCode =requestCode;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		owner.adapter.context.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
		((RemoveAlarmsActivity)owner.adapter.context).cancelAlarm(owner.adapter.context,requestCode);
		
		//update the list
		owner.adapter.items = DatabaseHelper.getInstance(owner.adapter.context).getAlarms();
		((RemoveAlarmsActivity)owner.adapter.context).adapter.notifyDataSetChanged();
		
		
	}

}
