/*
 * Restarts the launch counting for the app-rating prompt by storing a launch count of 0 and the
 * current time as "date_firstlaunch", then closes the dialog.
 */
package com.ma.chefchilli.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class ResetLaunchCountAltListener implements OnClickListener {

    private final Dialog dialog;
    final Home home;

    ResetLaunchCountAltListener(final Home home, final Dialog dialog) {
        this.home = home;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        home.prefsEditor.putLong("launch_count", 0);
        home.prefsEditor.putLong("date_firstlaunch", System.currentTimeMillis());
        // Both values are saved in one commit, so the count and its start time change together.
        home.prefsEditor.commit();
        dialog.dismiss();
    }
}
