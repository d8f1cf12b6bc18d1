/*
 * Unpacks a downloaded image package inside UnzipService and then queues the next pending package
 * for download. Everything it reads comes from the service's preferences: packageNumber picks the
 * zip, dbPath the folder, and imageDownloadBuffer the next package to fetch. A notification is
 * posted before unzipping and again once it finishes.
 */
package com.ma.chefchilli.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.StringTokenizer;

import com.ma.chefchilli.utils.AppUtils;

class UnzipTask extends AsyncTask<Void, Void, String> {
	final UnzipService service;
	
	UnzipTask(UnzipService service) {
		this.service = service;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		AppUtils.showNotification(service,
				service.getString(R.string.unzipping_notification_msg) + " "
				+ service.preferences.getInt("packageNumber", 1), 1456);
	}

	protected String unzipInBackground(Void... params) {
		// With dbPath "/data/x/" and packageNumber 2, this extracts "/data/x/set%202.zip" into
		// "/data/x/images/", and the literal %20 is part of the local file name.
		service.unzipFile(service, service.preferences.getString("dbPath", "") + "set%20" + service.preferences.getInt("packageNumber", 1) + ".zip", service.preferences.getString("dbPath", "") + "images/", true);
		return null;
	}

	protected void onUnzipFinished(String result) {
		super.onPostExecute(result);
		SharedPreferences.Editor editor = service.preferences.edit();
		// unzippingStatus is cleared and committed before any further download is queued.
		editor.putBoolean("unzippingStatus",
				false);
		editor.commit();
		AppUtils.showNotification(service,
				service.getString(R.string.unzip_complete_notification_msg)	+ " "
				+ service.preferences.getInt("packageNumber", 1), 1456);
		// The next download goes ahead when Wi-Fi-only mode is off, or when it is on and Wi-Fi is
		// connected.
		if ((!service.preferences.getBoolean("autoDownloadOverWifi",
				false) || (service.preferences
				.getBoolean("autoDownloadOverWifi", false) && AppUtils
				.isWifiConnected(service, false, null)))) {
			if(service.preferences.getBoolean("DownloadImagePackages", false) && service.preferences.getInt("ImagePackagesDownloadedCount", 0)<18 && AppUtils.isNetworkConnected(service, true, null)) {
				// A buffer holding only "|" means nothing is pending, so the download flag is
				// cleared instead of a download being started.
				if(service.preferences.getString("imageDownloadBuffer", "").equalsIgnoreCase("|")) {
					editor.putString("imageDownloadBuffer", "");
					editor.putBoolean("DownloadImagePackages", false);
					editor.commit();
				} else {
					String[] imagePackageMessages = service.getResources().getStringArray(R.array.image_package_messages);
					// The buffer holds the pending package numbers separated by "|"
					StringTokenizer tokenizer = new StringTokenizer(service.preferences.getString("imageDownloadBuffer", ""), "|");
					int packageNumber = 0;
					if (tokenizer.hasMoreElements()) {
						// Only the first number is used, so a buffer of "3|5|" starts package 3
						// with the label imagePackageMessages[2], because the array index starts
						// at zero.
						packageNumber = Integer.parseInt(tokenizer.nextElement().toString());
					}
					
					DownloadFiles downloadFiles;
					DownloadRequest request;
					downloadFiles = new DownloadFiles(service);
					request = new DownloadRequest(
							packageNumber,
							"http://downloads.example/images/set%20"
									+ packageNumber + ".zip", "set%20"
									+ packageNumber + ".zip",
							String.valueOf(imagePackageMessages[packageNumber - 1]),
							"",
							service.preferences
									.getString("dbPath", ""),
							0, false);
					downloadFiles.startDownload(request);
				}
			}
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return unzipInBackground(params);
	}
	@Override
	protected void onPostExecute(String result) {
		onUnzipFinished(result);
	}
}
