/*
 * Shows a retry prompt on the shared custom alert dialog layout, with a fixed "Alert" title, a
 * "Please Try Again" message and a button relabelled "Retry". The dismiss and retry buttons each
 * get a listener object that holds this activity, and those listeners decide what happens next. As
 * in the other screens, launchState 0 redirects to the splash screen, and the analytics session is
 * opened in onStart and closed in onStop. Any failure there is only printed.
 */
package com.ma.chefchilli.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ma.chefchilli.utils.AppUtils;

public class RestartDownloadActivity extends CoinsAwareActivity {
	private TextView titleView;
	private TextView messageView;
	private Button retryButton;
	private Button dismissButton;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.installUncaughtHandler();
		if(AppUtils.launchState==0){
			AppUtils.redirectToSplash(this);
			finish();
		}else{
		// The title bar must be removed before setContentView, because Android rejects window
		// feature requests made after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		prefs = getSharedPreferences("ccSharedPreference", MODE_PRIVATE);
		editor = prefs.edit();
		setContentView(R.layout.custom_alert_dialog);
		titleView = (TextView) findViewById(R.id.customalert_title);
		messageView = (TextView) findViewById(R.id.customalert_msg);
		titleView.setText("Alert");
		messageView.setText("Please Try Again");
		retryButton = (Button) findViewById(R.id.custom_alert_get);
		dismissButton = (Button) findViewById(R.id.custom_alert_not_now);
		retryButton.setText("Retry");
		dismissButton.setOnClickListener(new ResetDownloadClickListener(this));
		retryButton.setOnClickListener(new RetryDownloadClickListener(this));
		
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		try {
			AppUtils.getInstance().startFlurrySession(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		try {
			AppUtils.getInstance().endFlurrySession(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
