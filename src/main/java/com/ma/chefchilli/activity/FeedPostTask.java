/*
 * Created with the share activity and a ready Bundle of post fields; execute runs the request on a
 * background thread, and onPostExecute, on the UI thread, turns the response into a centred toast
 * and closes the activity. Any exception from the request is printed and becomes a null response.
 */
package com.ma.chefchilli.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Posts parameters to the Facebook feed off the main thread, then shows the outcome and finishes
 * the share screen.
 */
class FeedPostTask extends AsyncTask<Void, Void, String> {
	final FBShareActivity activity;
	private final Bundle parameters;

	FeedPostTask(FBShareActivity activity, Bundle parameters) {
		this.activity = activity;
		this.parameters = parameters;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			// If facebookSession is null or the request fails, the catch below turns it into a
			// null response rather than crashing the task.
			return activity.facebookSession.request("feed", parameters, "POST");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String response) {
		// Success means only that the response text contains "id" somewhere. Any other response is
		// shown in the toast; a failed request (null) gets the error toast alone.
		if (response != null && response.contains("id")) {
			// The application context is used, so the toast can still show after finish closes the
			// activity.
			Toast toast = Toast.makeText(activity.getApplicationContext(),"Successfully Posted",Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			Toast toast = Toast.makeText(activity.getApplicationContext(),"Error in Posting! Try Again" + (response == null ? "" : response),Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		// finish runs after success, error and exception alike.
		activity.finish();
	}
}
