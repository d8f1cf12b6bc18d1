/*
 * Reacts to the outcome of a Facebook dialog for FBShareActivity. On completion it shows a
 * progress toast and copies the activity's intent extras into shareData. It then credits 10 coins
 * to the coinCount preference and announces the gain. Finally it posts with postDefaultToFeed when
 * the appBasedPosting extra is true, and postToFeed otherwise. Errors only show a toast and print
 * the stack trace; cancelling does nothing.
 */
package com.ma.chefchilli.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

class FBShareListener implements com.facebook.android.Facebook.DialogListener {
  final FBShareActivity activity;

  FBShareListener(FBShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel() {

  }

  @Override
  public void onComplete(Bundle values) {
    Toast toast = Toast.makeText(
            activity.getApplicationContext(),
            "Posting in progress..", Toast.LENGTH_LONG);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
    activity.shareData = activity.getIntent().getExtras();

    SharedPreferences prefs = activity.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    // Read-add-commit on the same coinCount that EbookCardClickListener spends from; for example
    // 95 becomes 105.
    int coinCount = prefs.getInt("coinCount", 0);
    coinCount = coinCount + 10;
    editor.putInt("coinCount", coinCount);
    editor.commit();
    Toast coinToast = Toast.makeText(activity, activity.getString(R.string.coin_gain_msg1) + " " + 10
            + " " + activity.getString(R.string.coin_gain_msg2), Toast.LENGTH_LONG);
    coinToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    coinToast.show();
    // Null extras fall back to postToFeed, as does a missing flag, since getBoolean then returns
    // false.
    if (activity.shareData != null && activity.shareData.getBoolean("appBasedPosting")) {
      activity.postDefaultToFeed();
    } else {
      activity.postToFeed();
    }
  }

  @Override
  public void onError(com.facebook.android.DialogError e) {
    Toast toast = Toast.makeText(
            activity.getApplicationContext(),
            "Error in Connectivity", Toast.LENGTH_LONG);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
    e.printStackTrace();
  }

  @Override
  public void onFacebookError(com.facebook.android.FacebookError e) {
    Toast toast = Toast.makeText(
            activity.getApplicationContext(),
            "Facebook Connectivity Error!", Toast.LENGTH_LONG);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
    e.printStackTrace();
  }

}
