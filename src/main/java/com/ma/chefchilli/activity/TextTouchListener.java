package com.ma.chefchilli.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.ma.chefchilli.R;

/**
 * Drives dragging of the PersonalizeActivity title text. Each touch resets the activity's hide
 * timer. A press shows a dashed border, and a single-finger press starts a system drag that
 * TextDragListener finishes. Lifting the finger clears the border.
 */
final class TextTouchListener implements View.OnTouchListener {

	final PersonalizeActivity activity;

	TextTouchListener(final PersonalizeActivity activity) {
		this.activity = activity;
	}

	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	@Override
	public boolean onTouch(final View view, final MotionEvent event) {

		// The hide timer is reset on every touch event, before the action is checked.
		activity.resetHideTimer();

		try {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					activity.titleTextView
							.setBackground(activity
									.getResources().getDrawable(
											R.drawable.dashed_border));
				} else
					activity.titleTextView
							.setBackgroundDrawable(activity
									.getResources().getDrawable(
											R.drawable.dashed_border));
			}
			
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					activity.titleTextView.setBackground(null);
				} else
					activity.titleTextView
							.setBackgroundDrawable(null);
			}

			// The drag starts only on a one-finger press. The view itself is the local state and
			// is the source of the shadow, and the clip data is empty.
			if (event.getPointerCount() == 1
					&& event.getAction() == MotionEvent.ACTION_DOWN) {

				if (event.getPointerCount() == 1) {
					final ClipData data = ClipData.newPlainText("", "");
					try {
						view.startDrag(data, new View.DragShadowBuilder(
								view), view, 0);
					} catch (final Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		// Every touch is consumed, including moves and failed drags.
		return true;
	}
}
