package com.ma.chefchilli.activity;

import com.ma.chefchilli.utils.ColorChangeListener;

class ColorPickedListener implements ColorChangeListener {

	final ColorPickerClickListener activity;
	
	
	ColorPickedListener(final ColorPickerClickListener activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onColorChanged(final Integer color) {
		// Here activity is the click listener; its own activity field holds the
		// PersonalizeActivity.
		activity.activity.titleTextView.setTextColor(color);
	}
}
