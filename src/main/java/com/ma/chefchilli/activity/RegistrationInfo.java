/*
 * Builds the form body with the id URL-encoded, posts it through NetworkClient and parses the JSON
 * reply; network and HTTP failures become null, while a malformed reply surfaces as JSONException,
 * so callers handle both.
 */
package com.ma.chefchilli.activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * Sends this device's GCM registration id to the app's server (the same api.example/cs/1.0/
 * endpoint CrowdsourceTask posts to, action "registerdevice"). The server answers JSON whose
 * "status" is "OK" when it has stored the id. Blocks, so it runs off the UI thread.
 */
public class RegistrationInfo {

	/**
	 * Returns the server's status ("OK" on success), or null when the server could not be reached.
	 * A reply that is not JSON with a status throws JSONException.
	 */
	public String submitRegistrationId(String regId) throws JSONException {
		String reply;
		try {
			// regId is the only caller-supplied field, so it is the only one passed through
			// URLEncoder.
			String postData = "format=json&token=YOUR_API_TOKEN&action=registerdevice&app_id=YOUR_APP_ID&regId="
					+ URLEncoder.encode(regId, "UTF-8");
			reply = new NetworkClient().post("http://api.example/cs/1.0/", postData);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return new JSONObject(reply).getString("status");
	}
}
