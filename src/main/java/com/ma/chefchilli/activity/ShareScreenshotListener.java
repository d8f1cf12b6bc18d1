package com.ma.chefchilli.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ma.chefchilli.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Captures the PersonalizeActivity picture layout as a JPEG and offers it through a share chooser.
 * It hides the image button and divider during the capture, renders the layout's drawing cache
 * into a bitmap, and writes that bitmap to a timestamped file in external storage. If no picture
 * has been made yet, it shows a toast instead.
 */
class ShareScreenshotListener implements View.OnClickListener {
	
	final PersonalizeActivity activity;
	
	
	ShareScreenshotListener(final PersonalizeActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(final View v) {
		try {
			if (activity.imageLoaded) {
				// The button and divider are hidden first so they are left out of the captured
				// image. Later they are shown again only when hasImage is set.
				activity.imageButton.setVisibility(View.GONE);
				activity.imageButtonDivider
						.setVisibility(View.GONE);
				
				// The previous capture is recycled before the field is replaced, which frees its
				// pixel memory.
				if (activity.bitmap != null)
					activity.bitmap.recycle();
				
				activity.imageViewLayout.setDrawingCacheEnabled(true);
				// createBitmap copies the cache, so the cache can be switched off below without
				// losing the image.
				activity.bitmap = Bitmap
						.createBitmap(activity.imageViewLayout
								.getDrawingCache(true));
				// The name is built from the current time in milliseconds, for example
				// screen_1700000000000.jpg, so each capture gets a new file.
				final String filename = Environment
						.getExternalStorageDirectory()
						+ File.separator
						+ "screen_"
						+ System.currentTimeMillis() + ".jpg";
				final File file = new File(
						filename);
				OutputStream fout = null;
				
				try {
					fout = new FileOutputStream(file);
					// The bitmap is written at JPEG quality 90.
					activity.bitmap
							.compress(
									Bitmap.CompressFormat.JPEG,
									90, fout);
					fout.flush();
					
				} catch (final FileNotFoundException e) {
					e.printStackTrace();
				} catch (final IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (fout != null)
							fout.close();
					} catch (final IOException e) {
						e.printStackTrace();
					}
				}
				activity.imageViewLayout
						.setDrawingCacheEnabled(false);
				
				if (activity.hasImage) {
					activity.imageButton
							.setVisibility(View.VISIBLE);
					activity.imageButtonDivider
							.setVisibility(View.VISIBLE);
				}
				
				final Intent shareIntent = new Intent(
						Intent.ACTION_SEND);
				final Uri uri = Uri.fromFile(file);
				shareIntent.setType("image/*");
				shareIntent.putExtra(
						Intent.EXTRA_STREAM, uri);
				activity.startActivity(Intent
						.createChooser(
								shareIntent,
								activity.getString(R.string.share_image_using)));
			} else {
				final Toast msg = Toast
						.makeText(
								activity,
								R.string.create_pictorial_before_sharing_msg,
								Toast.LENGTH_LONG);
				msg.setGravity(Gravity.CENTER, 0, 0);
				msg.show();
			}
		} catch (final Exception e) {
			throw e;
		}
	}
}
