/*
 * Dialog handler that finishes ContributeActivity, returning to the screen below it; this handler
 * saves nothing from the form before finishing.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;

/**
 * Every button wired to this listener quits, because the button index is ignored.
 */
class QuitConfirmListener implements DialogInterface.OnClickListener {
    final ContributeActivity activity;

    QuitConfirmListener(ContributeActivity contributeActivity) {
        this.activity = contributeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
