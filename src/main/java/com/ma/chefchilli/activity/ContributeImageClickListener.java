/*
 * Click handler for the contribute screen's image slot: it marks slot 1 as the one being filled,
 * then opens the photo chooser so the chosen photo lands in that slot.
 */
package com.ma.chefchilli.activity;

import android.view.View;

class ContributeImageClickListener implements View.OnClickListener {
    final ContributeActivity activity;

    ContributeImageClickListener(ContributeActivity contributeActivity) {
        this.activity = contributeActivity;
    }

    @Override
    public void onClick(View v) {
        // Must be set before the chooser opens, because ImageSourceClickListener reads it to pick
        // request code 224 or 532.
        activity.pendingIndex = 1;
        activity.showPhotoChooser();
    }
}
