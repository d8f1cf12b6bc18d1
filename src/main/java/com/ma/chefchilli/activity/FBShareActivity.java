package com.ma.chefchilli.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import com.ma.chefchilli.utils.AppUtils;

/**
 * Posts to the user's Facebook feed, either shareData content or the default app message, then
 * finishes.
 */
public class FBShareActivity extends CoinsAwareActivity {
	Bundle shareData;
	/**
	 * Reads body, title, description and image from shareData. When the session check fails, nothing
	 * is posted and the activity stays open.
	 */
	final void postToFeed(){
		if(facebookSession.isSessionValid()) {
		     Bundle parameters = new Bundle();
		     parameters.putString("message", shareData.getString("body"));
		     parameters.putString("name", shareData.getString("title"));
		     parameters.putString("link", "https://play.google.com/store/apps/details?id=com.ma.chefchilli.activity");
		     parameters.putString("description", shareData.getString("description"));
		     parameters.putString("picture", shareData.getString("image"));
		     // The request is a network call, so FeedPostTask makes it off the main thread and
		     // finishes the screen when it is done.
		     new FeedPostTask(this, parameters).execute();
		}
	}
	/**
	 * Same flow as postToFeed, but with fixed app text and image in place of shareData content.
	 */
	final void postDefaultToFeed(){
		if(facebookSession.isSessionValid()) {
			Bundle parameters = new Bundle();
		     parameters.putString("message", getString(R.string.app_based_posting_body_msg));
		     parameters.putString("name", "ChefChili");
		     parameters.putString("link", "https://play.google.com/store/apps/details?id=com.ma.chefchilli.activity");
		     parameters.putString("description", getString(R.string.app_based_posting_description_msg));
		     parameters.putString("picture", "https://cdn.example/upload/250.png");
		     new FeedPostTask(this, parameters).execute();
		}
	}
	com.facebook.android.Facebook facebookSession;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		facebookSession.authorizeCallback(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.installUncaughtHandler();
		if(AppUtils.launchState == 0){
			AppUtils.redirectToSplash(this);
			finish();
		}
		else{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Permitting everything stops StrictMode from rejecting network calls on the main
			// thread; the feed post itself runs in FeedPostTask.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
		
			facebookSession = new com.facebook.android.Facebook("YOUR_FACEBOOK_APP_ID");
		

			// If the check passes, the default post goes out at once. Otherwise permissions are
			// requested and FBShareListener handles the result.
			if(facebookSession.isSessionValid()) {
				try {
					Toast toast = Toast.makeText(getApplicationContext(),"Posting in progress..",Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					postDefaultToFeed();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		else {
		facebookSession.authorize(this, new String[] {"user_photos","publish_actions","publish_stream"}, new FBShareListener(this));

		}
		}
	}
	@Override
    protected void onStart() {
        // The analytics session starts before super.onStart and ends before super.onStop. Errors
        // are only logged.
        try {
			AppUtils.getInstance().startFlurrySession(this);
			AppUtils.getInstance().logPageEvent("Facebook Share");
		} catch (Exception e) {
			e.printStackTrace();
		}
        super.onStart();
    }
	@Override
    protected void onStop() {
        try {
			AppUtils.getInstance().endTimedEvent("Facebook Share");
			AppUtils.getInstance().endFlurrySession(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
        super.onStop();
    }
}
