package com.ma.chefchilli.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener{

	// Taken from the activity in onCreateDialog, so the system can recreate the picker.
	MenuPlanner planner;
	public TimePickerFragment() {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		planner=(MenuPlanner) getActivity();
		// Use the current time as the default values for the picker
		final Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		// Create a new instance of TimePickerDialog and return it
		return new TimePickerDialog(getActivity(), this, hour, minute,
				true);
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		planner.pickedTime.hour=hour;
		planner.pickedTime.minute=minute;
		// hour%12 equals hour only for 0 to 11, which are labelled AM; 12 to 23 are PM.
		// The 12-hour clock shows hour 0 (midnight and noon) as 12.
		int shownHour = hour%12==0 ? 12 : hour%12;
		if(hour%12==hour){
			// Minutes below 10 get a leading zero: 14 and 5 show as "2:05 PM".
			if(minute/10==0){
				planner.timeEditText.setText(shownHour + ":" + "0"+minute+" AM");
			}else{
				planner.timeEditText.setText(shownHour + ":" + minute+" AM");
			}
		}else if(hour%12>=0){
			if(minute/10==0){
				planner.timeEditText.setText(shownHour + ":" + "0"+minute+" PM");
			}else{
				planner.timeEditText.setText(shownHour + ":" + minute+" PM");
			}
		}	
		planner.hideKeyboard();
	}
}
