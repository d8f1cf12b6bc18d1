/*
 * Tap handler for the personalize screen's image view; once an image is set, taps are ignored,
 * unlike ChangeImageClickListener, which always opens the dialog.
 */
package com.ma.chefchilli.activity;

import android.view.View;

class ImageViewClickListener implements View.OnClickListener {
	
	final PersonalizeActivity activity;
	
	
	ImageViewClickListener(final PersonalizeActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(final View v) {
		// Opens the image source dialog only while no image has been chosen.
		if (!activity.hasImage)
			activity.showImageSourceDialog();
	}
}
