package com.ma.chefchilli.activity;

import android.widget.Button;
import android.widget.TextView;

/**
 * Per-row view cache tied to a ContributeIngredientAdapter; view fields start null.
 */
class ViewHolder {

    final ContributeIngredientAdapter owner;
    TextView unit;
    TextView quantity;
    TextView name;
    Button button;

    ViewHolder(ContributeIngredientAdapter owner) {
        this.owner = owner;
    }
}
