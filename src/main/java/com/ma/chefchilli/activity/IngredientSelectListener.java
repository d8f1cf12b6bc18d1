/*
 * Switches the simple search to ingredient mode: it turns the ingredient radio image on and the
 * recipe-name one off, then sets searchField to ingredients, which SimpleSearchClickListener reads
 * when the search runs.
 */
package com.ma.chefchilli.activity;

import android.view.View;
import android.view.View.OnClickListener;

class IngredientSelectListener implements OnClickListener{

	SimpleSearchFragment fragment;
	IngredientSelectListener(SimpleSearchFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.getView().findViewById(R.id.ingredient_textview).setBackgroundResource(R.drawable.radio_btn_on);
        fragment.getView().findViewById(R.id.recipe_name).setBackgroundResource(R.drawable.radio_btn_off);
        fragment.searchField = "ingredients";
	}

}
