package com.ma.chefchilli.utils;

import android.content.DialogInterface;

/**
 * Listener for button click on Color Picker Dialog.
 *
 */
class ColorDialogClickListener implements DialogInterface.OnClickListener 
{
	/** The dialog. */
	final ColorPickerDialog dialog;
	
	/**
	 * Instantiates a new color dialog click listener.
	 *
	 * @param dialog the dialog
	 */
	ColorDialogClickListener(ColorPickerDialog dialog) 
	 {
		 this.dialog = dialog;
	 }
	 @Override
	 public void onClick(DialogInterface d, int which) 
	 {
		switch (which) 
		{
			case DialogInterface.BUTTON_POSITIVE:
				// dialog.color holds the last slider color, as set by ColorPreviewListener.
				dialog.callback.onColorChanged(dialog.color);
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				d.dismiss();
				// Dismisses, then reports -1 in place of a color.
				dialog.callback.onColorChanged(-1);
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				d.dismiss();
				break;
		}
	 }
}
