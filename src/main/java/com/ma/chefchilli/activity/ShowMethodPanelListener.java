/*
 * Paired with ShowIngredientsPanelListener; the hidden panel uses GONE, so the shown panel takes
 * the whole area while the underlines keep their places.
 */
package com.ma.chefchilli.activity;

import android.view.View;

/**
 * Switches to the method tab. Underlines use INVISIBLE rather than GONE, so each keeps its layout
 * space.
 */
class ShowMethodPanelListener implements View.OnClickListener {
    final ContributeActivity activity;

    ShowMethodPanelListener(ContributeActivity contributeActivity) {
        this.activity = contributeActivity;
    }

    @Override
    public void onClick(View v) {
        activity.ingredientsLayout.setVisibility(View.GONE);
        activity.methodLayout.setVisibility(View.VISIBLE);
        activity.ingredientUnderline.setVisibility(View.INVISIBLE);
        activity.preparationUnderline.setVisibility(View.VISIBLE);
    }
}
