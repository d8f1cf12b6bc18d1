/*
 * Handles a tap on the breakfast choice in MenuPlanner by setting its shared pickedTime,
 * pendingTitle, time field and three radio images.
 */
package com.ma.chefchilli.activity;

import android.view.View;

class BreakfastClickListener implements View.OnClickListener
{

    final MenuPlanner menuPlanner;

    BreakfastClickListener(MenuPlanner menuPlanner)
    {
        this.menuPlanner = menuPlanner;
    }

    @Override
    public void onClick(View v)
    {
        menuPlanner.hideKeyboard();
        menuPlanner.pickedTime.hour = 6;
        menuPlanner.pickedTime.minute = 0;
        menuPlanner.pendingTitle = menuPlanner.getString(R.string.breakfast_planner_choice);

        // Hour 6 is written as it is, giving "6:00 AM"; the fixed "00" matches the minute set to
        // 0.
        menuPlanner.timeEditText.setText(new StringBuilder().append(
                menuPlanner.pickedTime.hour).append(":").append("00")
                .append(" AM").toString());
        // Only breakfast is left on, as the lunch and dinner listeners do for their own choice.
        menuPlanner.breakfastImage.setBackgroundResource(R.drawable.radio_btn_on);

        menuPlanner.lunchImage.setBackgroundResource(R.drawable.radio_btn_off);

        menuPlanner.dinnerImage.setBackgroundResource(R.drawable.radio_btn_off);

    }

}
