/*
 * Handles the OK button of the download dialog by dismissing it and finishing the
 * ManualPackagesDownload activity, reached through the DownloadClickListener that built the
 * dialog.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;

class DownloadDialogClickListener implements android.content.DialogInterface.OnClickListener
{

    final DownloadClickListener clickListener;

    DownloadDialogClickListener(DownloadClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

        dialog.dismiss();
        clickListener.downloadActivity.finish();
    }

}
