/*
 * Stores the state of the Settings notification switch under internalNotification each time it
 * changes, using a new editor and a synchronous commit.
 */
package com.ma.chefchilli.activity;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class SettingsCheckListener implements OnCheckedChangeListener{

	Settings settings;
	SettingsCheckListener(Settings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		settings.prefsEditor = settings.prefs.edit();
		settings.prefsEditor.putBoolean("internalNotification", isChecked);
		settings.prefsEditor.commit();
	}

}
