/*
 * Mirror of ShowMethodPanelListener; the two set the same four views to opposite states, so
 * switching back and forth always leaves one panel and one underline showing.
 */
package com.ma.chefchilli.activity;

import android.view.View;

/**
 * Switches to the ingredients tab: shows that panel, hides the method panel and moves the
 * underline to match.
 */
class ShowIngredientsPanelListener implements View.OnClickListener {
    final ContributeActivity activity;

    ShowIngredientsPanelListener(ContributeActivity contributeActivity) {
        this.activity = contributeActivity;
    }

    @Override
    public void onClick(View v) {
        activity.ingredientsLayout.setVisibility(View.VISIBLE);
        activity.methodLayout.setVisibility(View.GONE);
        activity.ingredientUnderline.setVisibility(View.VISIBLE);
        activity.preparationUnderline.setVisibility(View.INVISIBLE);
    }
}
