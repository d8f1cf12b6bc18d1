/*
 * Handles a tap on the lunch choice in MenuPlanner. It sets pickedTime to 10:00, pendingTitle to
 * the lunch title, fills in the time field text, and sets the radio images so only lunch is on.
 */
package com.ma.chefchilli.activity;

import android.view.View;

class LunchClickListener implements View.OnClickListener
{

    final MenuPlanner menuPlanner;

    LunchClickListener(MenuPlanner menuPlanner)
    {
        this.menuPlanner = menuPlanner;
    }

    @Override
    public void onClick(View v)
    {
        menuPlanner.hideKeyboard();
        menuPlanner.pickedTime.hour = 10;
        menuPlanner.pickedTime.minute = 0;
        menuPlanner.pendingTitle = menuPlanner.getString(R.string.lunch_planner_choice);

        // 10 % 12 stays 10, so the text reads "10:00 AM".
        menuPlanner.timeEditText.setText(new StringBuilder().append(
                menuPlanner.pickedTime.hour % 12).append(":").append("00")
                .append(" AM").toString());

        menuPlanner.breakfastImage.setBackgroundResource(R.drawable.radio_btn_off);
        menuPlanner.lunchImage.setBackgroundResource(R.drawable.radio_btn_on);
        menuPlanner.dinnerImage.setBackgroundResource(R.drawable.radio_btn_off);

    }

}
