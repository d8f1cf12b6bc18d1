package com.ma.chefchilli.fragments;

import android.support.v4.view.cs;

/**
 * Keeps the tab buttons of RecipeDetailsFragment in step with the page the user swipes to.
 */
class PageChangeListener implements cs {
  final RecipeDetailsFragment fragment;

  PageChangeListener(RecipeDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void b(int state) {

  }

  @Override
  public void a(int position, float offset, int offsetPixels) {

  }

  // Clicks the tab button that matches the page shown.
  @Override
  public void a(int pos) {
    // Only pages 0 to 2 exist. Any other position is ignored.
    switch (pos) {
      case 0: {
        fragment.ingredientButton.performClick();
        break;
      }
      case 1: {
        fragment.preparationButton.performClick();
        break;
      }
      case 2: {
        fragment.tagsButton.performClick();
        break;
      }
    }
  }
}
