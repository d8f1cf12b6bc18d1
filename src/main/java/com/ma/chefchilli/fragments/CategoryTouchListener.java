package com.ma.chefchilli.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the category list scroll inside a scrolling parent. The parent may intercept only between
 * finger-up and the next finger-down.
 */
class CategoryTouchListener implements View.OnTouchListener {
  final TurboSearchFragment fragment;

  CategoryTouchListener(TurboSearchFragment fragment) {
    this.fragment = fragment;
  }
  /**
   * Consumes every event after handing it to the list, so the list still scrolls and handles item
   * taps.
   */
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        // Disallow ScrollView to intercept touch events.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        break;
      }
      case MotionEvent.ACTION_UP: {
        // Allow ScrollView to intercept touch events.
        v.getParent().requestDisallowInterceptTouchEvent(false);
        break;
      }
    }
    // Handle ListView touch events.
    v.onTouchEvent(event);
    return true;
  }
}
