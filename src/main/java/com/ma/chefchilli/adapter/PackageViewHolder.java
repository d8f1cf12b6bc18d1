/*
 * Holds the name, size and download check box views of one package row that PackageDownloadAdapter
 * fills. The views are looked up once per inflated row, so binding does not repeat findViewById.
 */
package com.ma.chefchilli.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ma.chefchilli.activity.R;

/**
 * Holder for package items
 */
class PackageViewHolder extends RecyclerView.ViewHolder {
    /**
     * Parent adapter
     */
    final PackageDownloadAdapter parent;
    /**
     * Name of package
     */
    TextView packageName;
    /**
     * check box for package
     */
    CheckBox downloadCheckBox;
    /**
     * Size of package
     */
    TextView packageSize;

    /**
     * The row layout must contain package_name, checkbox_download_status and package_size,
     * otherwise the matching fields stay null.
     */
    public PackageViewHolder(PackageDownloadAdapter parent, View view) {
        super(view);
        this.parent = parent;
        packageName = (TextView) view
                .findViewById(R.id.package_name);
        downloadCheckBox = (CheckBox) view
                .findViewById(R.id.checkbox_download_status);
        packageSize = (TextView) view
                .findViewById(R.id.package_size);
    }
}
