/*
 * Dialog button handler that opens the ManualPackagesDownload screen from the recipe list it
 * holds. The which argument is ignored, so any button wired to it does the same.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;
import android.content.Intent;

class DownloadPackagesListener implements DialogInterface.OnClickListener {

    final RecipeList activity;

    DownloadPackagesListener(final RecipeList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The held RecipeList is the launching context, so the download screen opens on top of the
        // list.
        final Intent manual = new Intent(this.activity, ManualPackagesDownload.class);
        this.activity.startActivity(manual);
    }
}
