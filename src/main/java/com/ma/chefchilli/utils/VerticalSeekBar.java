/*
 * A SeekBar that is measured, sized and drawn with width and height swapped and turned -90
 * degrees, so it runs upward. Touches map the y coordinate to progress, with the top giving the
 * maximum.
 */
package com.ma.chefchilli.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 
 * Vertical SeekBar.
 *
 */
public class VerticalSeekBar extends SeekBar 
{

	public VerticalSeekBar(Context context) {
		super(context);
	}
	 
	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	 
	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	protected void onDraw(Canvas c) {
		// Rotating -90 degrees moves the drawing above the origin; translating by -height brings
		// it back into the view.
		c.rotate(-90);
		c.translate(-getHeight(), 0);
		
		super.onDraw(c);
		}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The specs are passed in swapped order and the results exchanged, so the base class lays
		// itself out as a horizontal bar.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}
	
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);	
	}

	@Override 
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
			   case MotionEvent.ACTION_DOWN:
			   case MotionEvent.ACTION_MOVE:
			   case MotionEvent.ACTION_UP:
			    // For example, with max 100 and height 400, y = 100 gives 100 - 25 = 75.
			    setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
			    Log.i("Progress",getProgress()+"");
			    onSizeChanged(getWidth(), getHeight(), 0, 0);
			    break;

			   case MotionEvent.ACTION_CANCEL:
			   break;
		   }
		   // Every event is consumed while the bar is enabled, including actions not handled
		   // above.
		   return true;
		  }
}
