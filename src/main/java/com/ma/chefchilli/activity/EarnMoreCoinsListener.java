/*
 * Shows the earn-more-coins layout in a dialog from a coin-package row. It reaches the activity
 * through the adapter, both for the inflater and for the dialog's context.
 */
package com.ma.chefchilli.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

class EarnMoreCoinsListener implements View.OnClickListener{

    final CoinPackageAdapter adapter;

    EarnMoreCoinsListener(CoinPackageAdapter coinPackageAdapter)
    {
        this.adapter = coinPackageAdapter;
    }

    public void onClick(View v) {
        LayoutInflater inflater = this.adapter.activity.getLayoutInflater();
        final View dialoglayout = inflater.inflate(R.layout.earn_more_coins_layout, null);

        // show() creates and displays the dialog in one step, and no dismiss handling is attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
        builder.setView(dialoglayout);
        builder.show();
    }
}
