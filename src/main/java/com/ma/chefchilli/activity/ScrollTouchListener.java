/*
 * Keeps touch gestures inside the view it is attached to. On press it stops the parent from
 * intercepting events, on release it allows it again, and it passes every event to the view and
 * reports it as consumed.
 */
package com.ma.chefchilli.activity;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener{
	final NutrientValues activity;
	ScrollTouchListener(NutrientValues activity){
		this.activity=activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			v.getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		v.onTouchEvent(event);
		return true;
	}
	
}
