/*
 * Reuses SettingsTermsListener's click handling and changes only the fragment, which becomes
 * "#privacy".
 */
package com.ma.chefchilli.activity;

/**
 * Opens the privacy section of the copied disclaimer.html page in HtmlOpener.
 */
class SettingsPrivacyListener extends SettingsTermsListener {
	SettingsPrivacyListener(Settings settings) {
		super(settings, "privacy");
	}
}
