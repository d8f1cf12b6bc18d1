/*
 * A tap on the ingredients tab moves the fragment's pager to page 0 and shows only the ingredient
 * underline.
 */
package com.ma.chefchilli.fragments;

import android.view.View;

class IngredientTabClickListener implements View.OnClickListener {
  final RecipeDetailsFragment fragment;

  IngredientTabClickListener(RecipeDetailsFragment fragment) {
    this.fragment = fragment;
  }
  public void onClick(View v) {
    fragment.viewPager.setCurrentItem(0);
    fragment.ingredientUnderline.setVisibility(View.VISIBLE);
    fragment.preparationUnderline.setVisibility(View.INVISIBLE);
    fragment.tagsUnderline.setVisibility(View.INVISIBLE);
  }
}
