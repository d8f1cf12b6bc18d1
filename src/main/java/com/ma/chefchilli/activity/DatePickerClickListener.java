/*
 * Opens a date picker dialog fragment from MenuPlanner's fragment manager, under the tag
 * "datePicker", when the date field is tapped.
 */
package com.ma.chefchilli.activity;

import android.view.View;

import com.ma.chefchilli.activity.DatePickerFragment;

class DatePickerClickListener implements View.OnClickListener
{

    final MenuPlanner menuPlanner;

    DatePickerClickListener(MenuPlanner menuPlanner)
    {
        this.menuPlanner = menuPlanner;
    }

    @Override
    public void onClick(View v)
    { // corresponding onClick() method for date
                                                 // picker
        DatePickerFragment datePicker = new DatePickerFragment();
        datePicker.show(menuPlanner.getSupportFragmentManager(), "datePicker");
        // Focus is taken off the date field once the picker has been requested.
        menuPlanner.dateEditText.clearFocus();

    }

}
