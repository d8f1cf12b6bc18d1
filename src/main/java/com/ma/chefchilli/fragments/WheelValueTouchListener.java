package com.ma.chefchilli.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the value list scroll inside a scrolling parent. Interception is blocked from finger-down
 * until finger-up.
 */
class WheelValueTouchListener implements View.OnTouchListener {
  final TurboSearchFragment fragment;

  WheelValueTouchListener(TurboSearchFragment fragment) {
    this.fragment = fragment;
  }
  /**
   * Consumes every event after passing it to the list itself, so scrolling and item clicks keep
   * working.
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
