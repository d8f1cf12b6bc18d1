/*
 * Handles the exit dialog's button by saving "destroySplash" as true and then finishing the Home
 * activity.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ExitAppListener implements OnClickListener {

    final Home home;

    ExitAppListener(final Home home) {
        this.home = home;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        home.prefsEditor.putBoolean("destroySplash", true);
        // The commit comes before finish so the flag is saved when the activity closes.
        home.prefsEditor.commit();
        home.finish();
    }
}
