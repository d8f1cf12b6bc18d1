/*
 * Forwards ViewPager page selections to RecipeDetailsFragment's tab buttons; scroll state and
 * scroll offsets are not used.
 */
package com.ma.chefchilli.fragments;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab buttons of RecipeDetailsFragment in step with the page the user swipes to.
 */
class RecipeDetailsPageChangeListener implements ViewPager.OnPageChangeListener {
  final RecipeDetailsFragment fragment;

  RecipeDetailsPageChangeListener(RecipeDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int position, float offset, int offsetPixels) {

  }

  // Clicks the tab button that matches the page shown.
  @Override
  public void onPageSelected(int pos) {
    // Only pages 0 to 2 exist. Any other position is ignored.
    switch (pos) {
      case 0: {
        // performClick calls the button's OnClickListener, if it has one, as a real tap would, so
        // whatever a tab tap does also happens on a swipe.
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
