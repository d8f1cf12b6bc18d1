package com.ma.chefchilli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the privacy section of the copied disclaimer.html page in HtmlOpener.
 */
class SettingsPrivacyListener implements View.OnClickListener{
	final Settings settings;

	SettingsPrivacyListener(Settings settings) {
		this.settings = settings;
	}

	public void onClick(View arg0) {
		String path = settings.prefs.getString("dbPath","")+"disclaimer.html#privacy";
		final Intent intent = new Intent(settings, HtmlOpener.class);
		final Bundle bundle = new Bundle();
		bundle.putString("path", path);
		intent.putExtras(bundle);
		settings.startActivity(intent);
	}
}
