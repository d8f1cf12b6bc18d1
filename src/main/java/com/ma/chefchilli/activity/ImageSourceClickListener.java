/*
 * Handles the choice in the contribute screen's image-source dialog. It starts a camera capture or
 * a gallery pick, and chooses the request code from the activity's pendingIndex.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class ImageSourceClickListener implements DialogInterface.OnClickListener {
    final ContributeActivity activity;
    private final CharSequence[] choiceSequences;

    ImageSourceClickListener(ContributeActivity contributeActivity, CharSequence[] items) {
        this.activity = contributeActivity;
        this.choiceSequences = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Choices are matched by label text, so these strings must equal the dialog's items
        // exactly. For a photo, pendingIndex 1, 2 and 3 map to 224, 222 and 223; any other value
        // starts nothing.
        if (choiceSequences[which].equals("Take Photo")) {
            if (activity.pendingIndex == 2) {
                activity.dispatchTakePhoto(222);
            } else if (activity.pendingIndex == 1) {
                activity.dispatchTakePhoto(224);
            } else if (activity.pendingIndex == 3) {
                activity.dispatchTakePhoto(223);
            }

        } else if (choiceSequences[which].equals("Choose from Library")) {
            // For the gallery, pendingIndex 1 gives 532, 2 gives 534 and 3 gives 544. Any other
            // index keeps 0, and the picker still opens.
            int requestCode = 0;
            if (activity.pendingIndex == 2) {
                requestCode = 534;
            } else if (activity.pendingIndex == 1) {
                requestCode = 532;
            } else if (activity.pendingIndex == 3) {
                requestCode = 544;
            }

            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intent, "Select File"), requestCode);
        } else if (choiceSequences[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }
}
