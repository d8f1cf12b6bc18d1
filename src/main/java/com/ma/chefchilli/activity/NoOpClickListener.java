/*
 * Click listener for the coins screen that does nothing when clicked.
 */
package com.ma.chefchilli.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final GetCoinsActivity activity;

    NoOpClickListener(GetCoinsActivity getCoinsActivity) {
        this.activity = getCoinsActivity;
    }

    public void onClick(View v) {

    }
}
