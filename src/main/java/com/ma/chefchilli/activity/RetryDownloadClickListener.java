/*
 * Restarts a download from settings saved in the activity's prefs, then closes the activity.
 */
package com.ma.chefchilli.activity;

import android.view.View;

import com.ma.chefchilli.utils.AppUtils;

class RetryDownloadClickListener implements View.OnClickListener{
	final RestartDownloadActivity activity;

	RetryDownloadClickListener(RestartDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With no network connection nothing is downloaded, but the activity still finishes below.
		if(AppUtils.isNetworkConnected(activity, true, null)){
			DownloadFiles downloadFiles = new DownloadFiles(activity);
			// Missing keys fall back to 0, empty strings or false, so once
			// ResetDownloadClickListener has blanked url and fileName the request carries empty
			// values.
			final DownloadRequest request = new DownloadRequest(activity.prefs.getInt("packageNumber", 0),
					activity.prefs.getString("url", ""),activity.prefs.getString("fileName", ""),activity.prefs.getString("notificationText", ""),
					activity.prefs.getString("updateToVersion", ""),activity.prefs.getString("dbPath", ""),activity.prefs.getInt("ebookId", 0),activity.prefs.getBoolean("ebookMode", false));

			downloadFiles.startDownload(request);
		}
		activity.finish();

	}

}
