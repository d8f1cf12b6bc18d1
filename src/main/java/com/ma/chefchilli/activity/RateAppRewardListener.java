/*
 * Rewards the user for rating the app. It opens the app's store page, stops the rating prompt from
 * showing again, adds 50 coins, shows a toast with the amount and closes the prompt dialog.
 */
package com.ma.chefchilli.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class RateAppRewardListener implements OnClickListener {

    private final Dialog dialog;
    final Home home;

    RateAppRewardListener(final Home home, final Dialog dialog) {
        this.home = home;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // The market: URI is built from this app's own package name.
        home.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse("market://details?id="
                        + home.getApplicationContext().getPackageName())));
        home.prefsEditor.putBoolean("dontShowAgainAppRate", true);
        // The new count is the stored one plus 50, so 10 coins become 60; it is read from
        // homePrefs and written through Home's prefsEditor.
        home.prefsEditor.putInt("coinCount", home.homePrefs.getInt("coinCount", 0)
                + 50);
        final Toast toast = Toast
                .makeText(
                        home,
                        home.getString(R.string.coin_gain_msg1)
                                + " "
                                + 50
                                + " "
                                + home.getString(R.string.coin_gain_msg2),
                        Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
        // The rating flag and the coin change are saved together in this one commit.
        home.prefsEditor.commit();
        dialog.dismiss();
    }
}
