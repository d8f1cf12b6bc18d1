/*
 * Opens RemoveAlarmsActivity from Settings only when the database holds at least one alarm;
 * otherwise a centred toast says there is nothing to display.
 */
package com.ma.chefchilli.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.ma.chefchilli.database.DatabaseHelper;

class RemoveAlarmsListener implements OnClickListener{
	Settings settings;
	RemoveAlarmsListener(Settings settings)
	{
		this.settings = settings;
	}
	@Override
	public void onClick(View v) {
		// The whole alarm list is loaded just to test its size, and an empty list takes the toast
		// branch.
		if( DatabaseHelper.getInstance(settings).getAlarms().size() > 0)
		{
			settings.startActivity(new Intent(settings,RemoveAlarmsActivity.class));
		}
		else
		{
			Toast toast = Toast.makeText(settings, R.string.no_items_to_display, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
		}
		
	}

}
