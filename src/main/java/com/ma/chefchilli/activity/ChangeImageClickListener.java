/*
 * Click handler that lets the user replace the personalize screen's image by reopening the image
 * source dialog on every tap.
 */
package com.ma.chefchilli.activity;

import android.view.View;

/**
 * Counterpart of ImageViewClickListener, which opens the same dialog only while hasImage is false.
 */
class ChangeImageClickListener implements View.OnClickListener {
	
	final PersonalizeActivity activity;
	
	
	ChangeImageClickListener(final PersonalizeActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(final View v) {
		// Always reopens the image source dialog, even when an image is already set.
		activity.showImageSourceDialog();
	}
}
