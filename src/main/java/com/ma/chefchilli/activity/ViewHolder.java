package com.ma.chefchilli.activity;

import android.widget.Button;
import android.widget.TextView;

/**
 * Per-row view cache tied to an IngredientAdapter; view fields start null.
 */
class ViewHolder {

    final IngredientAdapter owner;
    TextView label;
    TextView detail;
    TextView subtitle;
    Button button;

    ViewHolder(IngredientAdapter owner) {
        this.owner = owner;
    }
}
