/*
 * Click handler for Settings: builds a path from the stored dbPath preference plus the page name
 * and a section fragment, and starts HtmlOpener with it under the "path" extra.
 */
package com.ma.chefchilli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the terms section of the copied disclaimer.html page in HtmlOpener.
 */
class SettingsTermsListener implements View.OnClickListener{
	final Settings settings;
	final String section;

	SettingsTermsListener(Settings settings) {
		this(settings, "terms");
	}

	SettingsTermsListener(Settings settings, String section) {
		this.settings = settings;
		this.section = section;
	}

	public void onClick(View v) {
		// dbPath must end with a separator; a stored "/data/x/" gives
		// "/data/x/disclaimer.html#terms".
		String path = settings.prefs.getString("dbPath","")+"disclaimer.html#"+section;
		final Intent intent = new Intent(settings, HtmlOpener.class);
		final Bundle bundle = new Bundle();
		bundle.putString("path", path);
		intent.putExtras(bundle);
		settings.startActivity(intent);
	}
}
