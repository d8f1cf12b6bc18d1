/*
 * Opens the ebooks screen from the icon bar, but only when ebook details were saved earlier or the
 * device is online.
 */
package com.ma.chefchilli.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ma.chefchilli.utils.AppUtils;

class EbooksIconListener implements View.OnClickListener {

    final IconBar iconBar;
    private final Activity activity;

    EbooksIconListener(IconBar iconBar, Activity activity)
    {
        this.iconBar = iconBar;
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        iconBar.prefs = this.activity.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
        // A stored timestamp above 0 skips the network check, because || short-circuits.
        if(this.iconBar.prefs.getLong("ebooksDetailsUpdateDateTime"+ AppUtils.defaultFileType, 0) > 0 || AppUtils.isNetworkConnected(this.activity, true, ""))
        {
            Intent intent = new Intent(this.activity,Ebooks.class);
            this.activity.startActivity(intent);
            // The icons are disabled only after the screen is started, and only when it is
            // started.
            this.iconBar.setAllIconsEnabled(false);
        }
    }
}
