/*
 * Selects or clears every package in the ManualPackagesDownload adapter as the select-all checkbox
 * is toggled, and switches its label text to match.
 */
package com.ma.chefchilli.activity;

import android.view.View;
import android.widget.CheckBox;

class SelectAllCheckListener implements View.OnClickListener
{

    final ManualPackagesDownload downloadActivity;

    SelectAllCheckListener(ManualPackagesDownload downloadActivity)
    {
        this.downloadActivity = downloadActivity;
    }

    @Override
    public void onClick(View v)
    {
        // isChecked already gives the state after this tap; v must be a CheckBox or the cast
        // fails.
        if (((CheckBox) v).isChecked())
        {
            downloadActivity.adapter.selectAll();
            downloadActivity.packageNameView
                    .setText(R.string.deselect_all_textview_msg);
        }
        else
        {
            downloadActivity.adapter.clearAll();
            downloadActivity.packageNameView.setText(downloadActivity.getString(R.string.select_all_textview_msg));
        }

    }

}
