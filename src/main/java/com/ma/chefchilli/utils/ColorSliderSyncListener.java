package com.ma.chefchilli.utils;

/**
 * 
 * Listener to Sync Slider with color changes.
 */
class ColorSliderSyncListener implements ColorChangeListener 
{
	/** The dialog. */
	final ColorPickerDialog dialog;

	 /**
 	 * Instantiates a new color slider sync listener.
 	 *
 	 * @param dialog the dialog
 	 */
 	ColorSliderSyncListener(ColorPickerDialog dialog) 
	 {
		 this.dialog = dialog;
	 }

	 @Override
	 public void onColorChanged(Integer color) 
	 {

		// The wheel sets hue and saturation; true keeps the slider's current brightness. The
		// slider then notifies the preview.
		dialog.slider.setColor(color, true);
	}
}
