package com.ma.chefchilli.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the selected-items grid scroll inside a scrolling parent. Interception is blocked while a
 * finger is down.
 */
class GridTouchListener implements View.OnTouchListener {
  final TurboSearchFragment fragment;

  GridTouchListener(TurboSearchFragment fragment) {
    this.fragment = fragment;
  }
  /**
   * Consumes every event after handing it to the grid itself, so the grid still scrolls and reacts
   * to taps.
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
