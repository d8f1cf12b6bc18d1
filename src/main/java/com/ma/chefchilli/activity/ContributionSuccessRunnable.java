/*
 * Shows a centred long toast on the contribute screen confirming the contribution; wrapping it in
 * a Runnable lets it be handed to a handler or thread to run later.
 */
package com.ma.chefchilli.activity;

import android.view.Gravity;
import android.widget.Toast;

import com.ma.chefchilli.R;

class ContributionSuccessRunnable implements Runnable {
    final ContributeActivity activity;

    ContributionSuccessRunnable(ContributeActivity contributeActivity) {
        this.activity = contributeActivity;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(activity, R.string.your_contribution_has_been_made_successfully, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
