package com.ma.chefchilli.activity;

import com.ma.chefchilli.utils.ColorChangeListener;

/**
 * Receives the color picked in the dialog that ColorPickerClickListener opens and applies it to
 * the PersonalizeActivity title text. The activity is reached through that click listener's field.
 */
class ColorPickedListener implements ColorChangeListener {

	final ColorPickerClickListener clickListener;
	
	
	ColorPickedListener(final ColorPickerClickListener clickListener)
	{
		this.clickListener=clickListener;
	}
	
	@Override
	public void onColorChanged(final Integer color) {
		// The click listener's activity field holds the PersonalizeActivity.
		clickListener.activity.titleTextView.setTextColor(color);
	}
}
