/*
 * Opens the ingredient name field's suggestion drop-down when the field gains focus and closes it
 * when focus leaves, so the known names show before typing.
 */
package com.ma.chefchilli.activity;

import android.view.View;

class IngredientFocusListener implements View.OnFocusChangeListener {
    final ContributeActivity activity;

    IngredientFocusListener(ContributeActivity contributeActivity) {
        this.activity = contributeActivity;
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        if (isFocus) {
            activity.ingredientNameField.showDropDown();
        } else {
            activity.ingredientNameField.dismissDropDown();
        }

    }
}
