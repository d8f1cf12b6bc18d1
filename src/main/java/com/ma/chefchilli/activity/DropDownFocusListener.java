/*
 * Opens the servings field's suggestion drop-down as soon as the field gains focus and closes it
 * when focus leaves, so choices show without typing.
 */
package com.ma.chefchilli.activity;

import android.view.View;

class DropDownFocusListener implements View.OnFocusChangeListener {
    final ContributeActivity activity;

    DropDownFocusListener(ContributeActivity contributeActivity) {
        this.activity = contributeActivity;
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        if (isFocus) {
            activity.servingsField.showDropDown();
        } else {
            activity.servingsField.dismissDropDown();
        }

    }
}
