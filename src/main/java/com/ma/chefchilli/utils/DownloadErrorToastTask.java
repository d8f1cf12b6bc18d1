/*
 * A Runnable that shows a long, vertically centred toast with the file-location error string.
 * AppUtils posts it through runOnUiThread when the file to open is missing and the generic MIME
 * type is in use.
 */
package com.ma.chefchilli.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.ma.chefchilli.activity.R;

/**
 * Builds Toast to be displayed on Download Error.
 *
 */
class DownloadErrorToastTask implements Runnable {

	   private final Context context;

	   DownloadErrorToastTask(Context context) {
	      super();
	      this.context = context;
	   }

	   public void run() {
	      Toast tt =Toast.makeText(context, R.string.file_downloaded_location_error_msg, Toast.LENGTH_LONG);
	      tt.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
	      tt.show();
	   }
	}
