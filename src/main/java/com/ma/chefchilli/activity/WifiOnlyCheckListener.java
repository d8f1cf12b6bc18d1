/*
 * Saves the Wi-Fi-only checkbox state as the autoDownloadOverWifi preference that
 * DownloadClickListener reads before starting downloads.
 */
package com.ma.chefchilli.activity;

import android.view.View;
import android.widget.CheckBox;

class WifiOnlyCheckListener implements View.OnClickListener
{

    final ManualPackagesDownload downloadActivity;

    WifiOnlyCheckListener(ManualPackagesDownload downloadActivity)
    {
        this.downloadActivity = downloadActivity;
    }

    @Override
    public void onClick(View v)
    {
        if (((CheckBox) v).isChecked())
            downloadActivity.prefsEditor.putBoolean("autoDownloadOverWifi", true);
        else
            downloadActivity.prefsEditor.putBoolean("autoDownloadOverWifi", false);
        // commit writes the value at once and synchronously, so the next download tap sees it.
        downloadActivity.prefsEditor.commit();

    }

}
