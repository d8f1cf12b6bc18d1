package com.ma.chefchilli.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the letter column scroll inside a scrolling parent. The parent is held off from finger-down
 * until finger-up.
 */
class AlphabetTouchListener implements View.OnTouchListener {
  final TurboSearchFragment fragment;

  AlphabetTouchListener(TurboSearchFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Consumes every event after passing it to the list itself, so scrolling and letter taps keep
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
