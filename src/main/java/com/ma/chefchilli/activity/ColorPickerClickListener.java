package com.ma.chefchilli.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ma.chefchilli.R;
import com.ma.chefchilli.utils.ColorPickerDialog;

/**
 * Opens a color picker for the PersonalizeActivity title text, but only once the title has some
 * text. Otherwise it shows a centered toast asking for text first.
 */
class ColorPickerClickListener implements View.OnClickListener {

	final PersonalizeActivity activity;
	
	
	ColorPickerClickListener(final PersonalizeActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void onClick(final View v) {

		// The text is trimmed before the comparison, so a title of only spaces counts as empty and
		// gets the toast.
		if (!activity.titleTextView
				.getText().toString().trim()
				.equalsIgnoreCase("")) {
			// The fixed int is the color the dialog starts on. ColorPickedListener applies the
			// final choice.
			final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
					activity,
					-12285748,
					new ColorPickedListener(this));
			colorPickerDialog
					.setTitle("Pick a color");
			colorPickerDialog.show();
		} else {
			final Toast msg = Toast
					.makeText(
							activity,
							R.string.enter_text_first,
							Toast.LENGTH_LONG);
			msg.setGravity(Gravity.CENTER, 0, 0);
			msg.show();
		}
	}
}
