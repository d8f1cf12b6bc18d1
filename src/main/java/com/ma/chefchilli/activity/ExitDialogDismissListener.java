/*
 * Handler for a dialog button on the Home screen; pressing it closes the dialog and leaves Home
 * running, whichever button index is passed.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Dialog button handler that only dismisses the dialog it was pressed on.
 */
class ExitDialogDismissListener implements OnClickListener {

    final Home home;

    ExitDialogDismissListener(final Home home) {
        this.home = home;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
