/*
 * Opens a time picker dialog fragment from MenuPlanner's fragment manager, under the tag
 * "timePicker", when the time field is tapped.
 */
package com.ma.chefchilli.activity;

import android.view.View;

import com.ma.chefchilli.activity.TimePickerFragment;

class TimePickerClickListener implements View.OnClickListener
{

    final MenuPlanner menuPlanner;

    TimePickerClickListener(MenuPlanner menuPlanner)
    {
        this.menuPlanner = menuPlanner;
    }

    @Override
    public void onClick(View v)
    { // corresponding onClick()
                                                 // method for time picker
        TimePickerFragment timePicker = new TimePickerFragment();
        timePicker.show(menuPlanner.getSupportFragmentManager(), "timePicker");
        // Focus is taken off the time field once the picker has been requested.
        menuPlanner.timeEditText.clearFocus();

    }

}
