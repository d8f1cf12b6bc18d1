package com.ma.chefchilli.activity;

import android.content.DialogInterface;

/**
 * Every button wired to this listener submits, because the button index is ignored.
 */
class SubmitConfirmListener implements DialogInterface.OnClickListener {
    final ContributeActivity activity;

    SubmitConfirmListener(ContributeActivity contributeActivity) {
        this.activity = contributeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
