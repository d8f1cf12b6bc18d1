package com.ma.chefchilli.activity;

import android.widget.Button;
import android.widget.TextView;

/**
 * Per-row view cache tied to a ContributeIngredientAdapter; view fields start null.
 */
class ViewHolder {

    final ContributeIngredientAdapter owner;
    TextView label;
    TextView detail;
    TextView subtitle;
    Button button;

    ViewHolder(ContributeIngredientAdapter owner) {
        this.owner = owner;
    }
}
