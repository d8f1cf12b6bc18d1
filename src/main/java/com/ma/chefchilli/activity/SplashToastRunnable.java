/*
 * Posted to the UI thread with a string resource id; run builds the toast with Splash as context,
 * so the resource is resolved there, and centres it vertically.
 */
package com.ma.chefchilli.activity;

import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows one of Splash's long, centred messages. Splash prepares its storage and database on
 * AssetCopyTask's thread, which has no Looper for a Toast, so the message goes to the UI thread.
 */
class SplashToastRunnable implements Runnable {

	private final Splash splash;
	/**
	 * A string resource id rather than text; Toast.makeText resolves it.
	 */
	private final int message;

	SplashToastRunnable(Splash splash, int message) {
		this.splash = splash;
		this.message = message;
	}

	@Override
	public void run() {
		var toast = Toast.makeText(splash, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}
}
