/*
 * A tap on the tags tab moves the fragment's pager to page 2 and shows only the tags underline.
 */
package com.ma.chefchilli.fragments;

import android.view.View;

class TagsTabClickListener implements View.OnClickListener {
  final RecipeDetailsFragment fragment;

  TagsTabClickListener(RecipeDetailsFragment fragment) {
    this.fragment = fragment;
  }
  public void onClick(View v) {
    fragment.viewPager.setCurrentItem(2);
    fragment.ingredientUnderline.setVisibility(View.INVISIBLE);
    fragment.preparationUnderline.setVisibility(View.INVISIBLE);
    fragment.tagsUnderline.setVisibility(View.VISIBLE);
  }
}
