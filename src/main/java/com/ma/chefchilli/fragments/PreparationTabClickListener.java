/*
 * A tap on the preparation tab moves the fragment's pager to page 1 and shows only the preparation
 * underline.
 */
package com.ma.chefchilli.fragments;

import android.view.View;

class PreparationTabClickListener implements View.OnClickListener {
  final RecipeDetailsFragment fragment;

  PreparationTabClickListener(RecipeDetailsFragment fragment) {
    this.fragment = fragment;
  }
  public void onClick(View v) {
    fragment.viewPager.setCurrentItem(1);
    fragment.ingredientUnderline.setVisibility(View.INVISIBLE);
    fragment.preparationUnderline.setVisibility(View.VISIBLE);
    fragment.tagsUnderline.setVisibility(View.INVISIBLE);
  }
}
