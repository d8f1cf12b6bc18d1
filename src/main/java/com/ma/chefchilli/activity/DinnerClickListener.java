/*
 * Handles a tap on the dinner choice in MenuPlanner. It sets the shared pickedTime to 18:00,
 * pendingTitle to the dinner title, fills in the time field text, and sets the three radio images
 * so only dinner is on.
 */
package com.ma.chefchilli.activity;

import android.view.View;

class DinnerClickListener implements View.OnClickListener
{

    final MenuPlanner menuPlanner;

    DinnerClickListener(MenuPlanner menuPlanner)
    {
        this.menuPlanner = menuPlanner;
    }

    @Override
    public void onClick(View v)
    {
        menuPlanner.hideKeyboard();
        menuPlanner.pickedTime.hour = 18;
        menuPlanner.pickedTime.minute = 0;
        menuPlanner.pendingTitle = menuPlanner.getString(R.string.dinner_planner_choice);
        // pickedTime keeps the 24-hour value 18, while the text uses 18 % 12 = 6, giving "6:00
        // PM".
        menuPlanner.timeEditText.setText(new StringBuilder().append(
                menuPlanner.pickedTime.hour % 12).append(":").append("00")
                .append(" PM").toString());

        menuPlanner.breakfastImage.setBackgroundResource(R.drawable.radio_btn_off);
        menuPlanner.lunchImage.setBackgroundResource(R.drawable.radio_btn_off);
        menuPlanner.dinnerImage.setBackgroundResource(R.drawable.radio_btn_on);

    }

}
