package com.ma.chefchilli.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.ma.chefchilli.database.DatabaseHelper;

class AlarmRemoveDialogListener implements OnClickListener{
	final DeleteMenuClickListener owner; 
	private  final int position;
	AlarmRemoveDialogListener(DeleteMenuClickListener owner,int position)
	{
		this.owner = owner;
		this.position =position;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		owner.adapter.context.getSharedPreferences("ccSharedPreference", 0);
		((RemoveAlarmsActivity)owner.adapter.context).cancelAlarm(owner.adapter.context,position);
		
		//update the list
		owner.adapter.items = DatabaseHelper.getInstance(owner.adapter.context).getAlarms();
		((RemoveAlarmsActivity)owner.adapter.context).adapter.notifyDataSetChanged();
		
		
	}

}
