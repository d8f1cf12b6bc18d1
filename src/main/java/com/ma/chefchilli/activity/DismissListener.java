/*
 * Dialog button listener that closes the dialog, whichever button was pressed.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final DownloadFiles files;

    DismissListener(DownloadFiles downloadFiles) {
        this.files = downloadFiles;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
