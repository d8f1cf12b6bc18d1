/*
 * Shows a screen without a title bar holding the text from the "message" extra and a close button
 * handled by MessagesCloseListener, or sends the user to Splash while launchState is 0. On destroy
 * it sets isTagValMessagesVisible to false in the shared preferences, and onStart and onStop open
 * and close a Flurry session.
 */
package com.ma.chefchilli.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ma.chefchilli.utils.AppUtils;

public class TagValMessages extends CoinsAwareActivity {

	private SharedPreferences prefs;
	private TextView messageView;
	private Button closeButton;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.installUncaughtHandler();
		if(AppUtils.launchState == 0)
		{
			AppUtils.redirectToSplash(this);
			this.finish();
		}
		else
		{
			// requestWindowFeature has to come before setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.tagval_messages_layout);

			Bundle extras = getIntent().getExtras();

			prefs = getApplicationContext().getSharedPreferences(
					"ccSharedPreference", Context.MODE_PRIVATE);

			messageView = (TextView)findViewById(R.id.message);
			closeButton = (Button)findViewById(R.id.close);
			closeButton.setOnClickListener(new MessagesCloseListener(this));

			if(extras.getString("message") != null)
			{
				messageView.setText(extras.getString("message"));
			}
		}
	}

	@Override
	protected void onDestroy() {
		// prefs is null when onCreate redirected to Splash, so the flag is only cleared after a
		// normal start.
		if (prefs != null) {
		editor = prefs.edit();
		editor.putBoolean("isTagValMessagesVisible", false);
		editor.commit();
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		try
		{
			AppUtils.getInstance().startFlurrySession(this);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try
		{
			AppUtils.getInstance().endFlurrySession(this);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
