/*
 * Opens the festivals screen from the icon bar and passes the flag that disables recipe-list
 * callers. All icons are disabled first, so further taps are ignored.
 */
package com.ma.chefchilli.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FestivalsIconListener implements View.OnClickListener {

    final IconBar iconBar;
    private final Activity activity;

    FestivalsIconListener(IconBar iconBar, Activity activity) {
        this.iconBar = iconBar;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        iconBar.setAllIconsEnabled(false);
        Intent intent = new Intent(activity, FestivalsActivity.class);
        intent.putExtra("bundle_key_disable_recipelist_callers",true);
        activity.startActivity(intent);
    }
}
