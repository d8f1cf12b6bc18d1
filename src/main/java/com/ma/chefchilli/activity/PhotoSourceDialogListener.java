package com.ma.chefchilli.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Handles the choice in the photo-source dialog of PersonalizeActivity. It starts a camera
 * capture, opens a chooser for picking an image from the media store, or dismisses the dialog.
 */
class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
	
	final PersonalizeActivity activity;
    private final CharSequence[] options;
	
	
	PhotoSourceDialogListener(final PersonalizeActivity activity, final CharSequence[] options)
	{
		this.activity=activity;
		this.options = options;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int item) {

		// The choice is matched on the label text, so the options must hold these exact strings.
		// An item that matches none does nothing.
		if (options[item].equals("Take Photo"))
			activity.startCapture(100);
		else if (options[item].equals("Choose from Library")) {
			final Intent intent = new Intent(
					Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			// The library pick uses request code 200 and the capture uses 100, so the two results
			// arrive with different codes.
			activity.startActivityForResult(
					Intent.createChooser(intent,
							"Select File"),
					200);
		} else if (options[item].equals("Cancel"))
			dialog.dismiss();
	}
}
