/*
 * Forwards a tap to the select-all checkbox of ManualPackagesDownload; performClick toggles the
 * checkbox and runs its click listener, as a real tap would.
 */
package com.ma.chefchilli.activity;

import android.view.View;

class ProxyClickListener implements View.OnClickListener
{

    final ManualPackagesDownload downloadActivity;

    ProxyClickListener(ManualPackagesDownload downloadActivity)
    {
        this.downloadActivity = downloadActivity;
    }

    @Override
    public void onClick(View v)
    {
        downloadActivity.selectAllCheckbox.performClick();
    }

}
