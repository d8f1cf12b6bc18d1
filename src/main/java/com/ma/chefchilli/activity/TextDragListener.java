package com.ma.chefchilli.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.DragEvent;
import android.view.View;

/**
 * Moves the PersonalizeActivity title text to where it is dropped, keeping it inside the image
 * view. The drop point becomes the text's center, and each axis is clamped between 0 and the image
 * size minus the text size. When the drag ends, it removes the dashed border that
 * TextTouchListener added.
 */
@SuppressLint("NewApi")
class TextDragListener implements View.OnDragListener {

	final PersonalizeActivity activity;

	TextDragListener(PersonalizeActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onDrag(View v, DragEvent event) {

		switch (event.getAction()) {

		case DragEvent.ACTION_DROP:
			
			try {

				System.out.println("Text Size"
						+ activity.titleTextView.getTextSize());
				// Half the width and height are subtracted from the drop point so that the text's
				// center lands there. For example, with an image 300 wide and text 80 wide, viewX
				// is 40. A drop at x=290 gives 250, which is more than 220, so x is clamped to
				// 220.
				final int viewX = activity.titleTextView.getWidth() / 2;
				final int viewY = activity.titleTextView.getHeight() / 2;

				// constrains for x position
				if ((event.getX() - viewX) >= 0
						&& (event.getX() - viewX) <= (activity.imageView
								.getWidth() - activity.titleTextView.getWidth())) {
					activity.titleTextView.setX(event.getX()
							- viewX);
				} else if ((event.getX() - viewX) < 0) {
					activity.titleTextView.setX(0);
				} else if ((event.getX() - viewX) > (activity.imageView
						.getWidth() - activity.titleTextView.getWidth())) {
					activity.titleTextView.setX(activity.imageView
							.getWidth()
							- activity.titleTextView
									.getWidth());
				}

				// constrains for y position
				if ((event.getY() - viewY) >= 0
						&& (event.getY() - viewY) <= (activity.imageView
								.getHeight() - activity.titleTextView
								.getHeight())) {
					activity.titleTextView.setY(event.getY()
							- viewY);
				} else if ((event.getY() - viewY) < 0) {
					activity.titleTextView.setY(0);
				} else if ((event.getY() - viewY) > (activity.imageView
						.getHeight() - activity.titleTextView
						.getHeight())) {
					activity.titleTextView.setY(activity.imageView
							.getHeight()
							- activity.titleTextView
									.getHeight());
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;

		case DragEvent.ACTION_DRAG_ENDED:
			// Setting the background to null removes the border. setBackground exists only from
			// Jelly Bean on.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				activity.titleTextView.setBackground(null);
			else
				activity.titleTextView
						.setBackgroundDrawable(null);
			break;

		}
		// Returning true for every event keeps this view receiving the rest of the drag.
		return true;
	}
}
