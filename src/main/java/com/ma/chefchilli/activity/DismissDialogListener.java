/*
 * Dialog button listener for the contribute screen that just dismisses the dialog, whichever
 * button was pressed.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ContributeActivity activity;

    DismissDialogListener(ContributeActivity contributeActivity) {
        this.activity = contributeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
