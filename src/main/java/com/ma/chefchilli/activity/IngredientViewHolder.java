/*
 * Caches a row's label TextView so recycled ingredient rows skip findViewById.
 */
package com.ma.chefchilli.activity;

import android.widget.TextView;

class IngredientViewHolder {
	TextView label;
	final SelectedIngredientAdapter adapter;

	IngredientViewHolder(SelectedIngredientAdapter adapter) {
		this.adapter = adapter;
	}
}
