package com.ma.chefchilli.activity;

import android.view.View;

class ContributeRemoveListener implements View.OnClickListener {

    final IngredientAdapter adapter;
    private final int position;

    ContributeRemoveListener(IngredientAdapter ingredientAdapter, int position)
    {
        this.adapter = ingredientAdapter;
        this.position=position;
    }

    public void onClick(View v)
    {
        ((ContributeActivity) adapter.context).ingredients.remove(this.position);
        ((ContributeActivity) adapter.context).ingredientAdapter.notifyDataSetChanged();
    }
}
