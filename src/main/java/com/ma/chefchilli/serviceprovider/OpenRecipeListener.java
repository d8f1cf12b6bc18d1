/*
 * Click handler for the alarm screen's open-recipe button. It silences the alarm and cancels its
 * notification, then opens the recipe list for the alarm's recipe ids. Finally it closes the alarm
 * screen.
 */
package com.ma.chefchilli.serviceprovider;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ma.chefchilli.activity.RecipeList;
import com.ma.chefchilli.activity.Splash;
import com.ma.chefchilli.utils.AppUtils;

class OpenRecipeListener implements View.OnClickListener {
    final MediaPlayerActivity activity;

    OpenRecipeListener(final MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Sound and vibration are stopped before anything else, so they end even if launching the
        // next screen fails.
        activity.stopAlarm();
        activity.vibrator.cancel();
        // close the notification
        NotificationManager notificationManager = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the id passed in the alarm extras, which matches the id the receiver posted under.
        notificationManager.cancel(activity.notificationId);
        Intent intent = null;
        // appInForeground holds the last foreground check from the alarm or boot receiver: a running
        // app goes straight to RecipeList, otherwise the app starts from Splash.
        if (AppUtils.appInForeground) {
            intent = new Intent(activity, RecipeList.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(activity, Splash.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Both destinations get the same extras. "fromMenuPlammerAlarm" marks the launch as coming
        // from a planner alarm and is spelled exactly as the receiving screens expect.
        Bundle bundle = new Bundle();
        bundle.putString("recipeids", activity.recipeIds);
        bundle.putBoolean("fromMenuPlammerAlarm", true);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // finish() leads to onStop, which calls stopAlarm a second time.
        activity.finish();
    }
}
