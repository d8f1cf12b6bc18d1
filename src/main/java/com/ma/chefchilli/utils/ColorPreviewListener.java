package com.ma.chefchilli.utils;

class ColorPreviewListener implements ColorChangeListener 
{
	/** The dialog. */
	final ColorPickerDialog dialog;

	/**
	 * Instantiates a new color preview listener.
	 *
	 * @param dialog the dialog
	 */
	ColorPreviewListener(ColorPickerDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onColorChanged(Integer color) 
	{

		// This is the value the OK button reports.
		dialog.color = color;
		dialog.preview.setBackgroundColor(color);
	}

}
