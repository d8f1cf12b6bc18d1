/*
 * Starts the selected package downloads in ManualPackagesDownload when the download button is
 * tapped, after checking connectivity and the autoDownloadOverWifi preference that
 * WifiOnlyCheckListener writes. With no network, or with the Wi-Fi-only setting on and no Wi-Fi,
 * it only shows a vertically centred toast. After starting, if any package is selected, a
 * non-cancelable dialog appears whose OK button closes the activity through
 * DownloadDialogClickListener.
 */
package com.ma.chefchilli.activity;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ma.chefchilli.utils.AppUtils;

class DownloadClickListener implements View.OnClickListener
{

    final ManualPackagesDownload downloadActivity;

    DownloadClickListener(ManualPackagesDownload downloadActivity)
    {
        this.downloadActivity = downloadActivity;
    }

    @Override
    public void onClick(View v)
    {

        boolean isConnected = AppUtils.isNetworkConnected(downloadActivity, false, null);
        if (isConnected)
        {

            // Passes when the preference is off, or when it is on and Wi-Fi is connected; a
            // missing preference reads as false.
            if ((downloadActivity.prefs.getBoolean("autoDownloadOverWifi", false) == false)
                    || (downloadActivity.prefs.getBoolean("autoDownloadOverWifi", false) == true && AppUtils
                            .isWifiConnected(downloadActivity, false, null) == true))
            {
                // startDownload runs before the selection check, so that check only decides
                // whether the dialog is shown.
                downloadActivity.adapter.startDownload();
                if (downloadActivity.adapter.selected.contains(true))
                {

                    AlertDialog.Builder alert = new AlertDialog.Builder(
                            downloadActivity);
                    alert.setMessage(R.string.download_starts_msg);
                    alert.setCancelable(false);
                    alert.setPositiveButton(downloadActivity.getString(R.string.ok_all_caps), new DownloadDialogClickListener(DownloadClickListener.this));
                    alert.show();
                }
            }
            else
            {
                Toast toast = Toast.makeText(downloadActivity,
                        R.string.you_are_not_connected_to_wifi_your_download_will_resume_when_connected_to_wifi_msg,
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

                toast.show();
            }
        }
        else
        {
            Toast toast = Toast
                    .makeText(downloadActivity, R.string.net_error_msg,
                            Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }

    }

}
