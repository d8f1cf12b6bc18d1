/*
 * Attached to ContributeActivity's unitField, an auto-complete view; showing the drop-down on
 * focus lists unit suggestions without waiting for typing.
 */
package com.ma.chefchilli.activity;

import android.view.View;

/**
 * Focus on the unit field opens the unit suggestion list, and leaving the field closes it.
 */
class UnitFocusListener implements View.OnFocusChangeListener {
    final ContributeActivity activity;

    UnitFocusListener(ContributeActivity contributeActivity) {
        this.activity = contributeActivity;
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        if (isFocus) {
            activity.unitField.showDropDown();
        } else {
            activity.unitField.dismissDropDown();
        }
    }
}
