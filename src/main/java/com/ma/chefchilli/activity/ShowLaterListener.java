package com.ma.chefchilli.activity;

import android.content.DialogInterface;

/** Stores the time at which the user chose to be reminded later. */
class ShowLaterListener implements DialogInterface.OnClickListener {

    final RecipeList activity;

    ShowLaterListener(final RecipeList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Stores the current time in milliseconds since the epoch. commit writes it at once.
        this.activity.listPrefsEditor.putLong("showLater", System.currentTimeMillis());
        this.activity.listPrefsEditor.commit();
    }

}
