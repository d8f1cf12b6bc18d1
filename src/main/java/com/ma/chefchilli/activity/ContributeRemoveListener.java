/*
 * Removes one ingredient from the contribute screen when its remove control is tapped, then
 * refreshes the list.
 */
package com.ma.chefchilli.activity;

import android.view.View;

class ContributeRemoveListener implements View.OnClickListener {

    final ContributeIngredientAdapter adapter;
    private final int position;

    ContributeRemoveListener(ContributeIngredientAdapter ingredientAdapter, int position)
    {
        this.adapter = ingredientAdapter;
        this.position=position;
    }

    /**
     * Removes the item at the index captured when the row was bound. The adapter's context must be
     * a ContributeActivity, or the cast throws.
     */
    public void onClick(View v)
    {
        ((ContributeActivity) adapter.context).ingredients.remove(this.position);
        ((ContributeActivity) adapter.context).ingredientAdapter.notifyDataSetChanged();
    }
}
