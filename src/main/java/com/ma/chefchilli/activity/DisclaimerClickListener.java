/*
 * Opens the disclaimer page: appends "disclaimer.html" to the stored "dbPath" preference and
 * starts HtmlOpener with that path in the "path" extra; an unset dbPath leaves just the file name.
 */
package com.ma.chefchilli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DisclaimerClickListener implements View.OnClickListener{
	final Settings settings;

	DisclaimerClickListener(Settings settings) {
		this.settings = settings;
	}

	public void onClick(View v) {
		String disclaimerPath = settings.prefs.getString("dbPath","")+"disclaimer.html";
		final Intent disclaimer = new Intent(settings, HtmlOpener.class);
		final Bundle bundle = new Bundle();
		bundle.putString("path", disclaimerPath);
		disclaimer.putExtras(bundle);
		settings.startActivity(disclaimer);

	}
}
