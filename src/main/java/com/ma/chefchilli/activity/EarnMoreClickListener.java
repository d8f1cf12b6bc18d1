/*
 * Shows the earn-more-coins layout in a plain dialog when tapped on the coins screen.
 */
package com.ma.chefchilli.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

class EarnMoreClickListener implements View.OnClickListener
{

    final GetCoinsActivity activity;

    EarnMoreClickListener(GetCoinsActivity getCoinsActivity)
    {
        this.activity = getCoinsActivity;
    }

    public void onClick(View v) {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        // The layout is inflated with no parent because the dialog supplies the container.
        // builder.show() both creates and displays the dialog.
        final View dialoglayout = inflater.inflate(R.layout.earn_more_coins_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialoglayout);
        builder.show();
    }
}
