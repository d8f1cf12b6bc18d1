package com.ma.chefchilli.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
	// Taken from the activity in onCreateDialog, so the system can recreate the picker.
	MenuPlanner planner;
	public DatePickerFragment() {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		planner=(MenuPlanner) getActivity();
		// Use the current date as the default date in the picker
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// Create a new instance of DatePickerDialog and return it
		return new DatePickerDialog(getActivity(), this, year, month, day);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		planner.pickedDate.day=day;
		planner.pickedDate.month=month;
		planner.pickedDate.year=year;
		planner.dateEditText.setText((month + 1) + "/" + day + "/" + year);
		planner.hideKeyboard();
	}
}
