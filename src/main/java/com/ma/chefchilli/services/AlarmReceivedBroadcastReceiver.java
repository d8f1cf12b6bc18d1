/*
 * Handles a meal-planner alarm broadcast whose extras are requestCode, title, recipeids and
 * description. It stores in AppUtils.appInForeground whether the app has a running task. While
 * holding a partial wake lock, it starts MediaPlayerActivity and posts notification 1545, which
 * reopens that screen when tapped. Finally it deletes the alarm's database row by request code, so
 * ResetAlarmsService will not schedule it again.
 */
package com.ma.chefchilli.services;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.ma.chefchilli.activity.R;
import com.ma.chefchilli.activity.RecipeList;
import com.ma.chefchilli.activity.Splash;
import com.ma.chefchilli.database.DatabaseHelper;
import com.ma.chefchilli.serviceprovider.MediaPlayerActivity;
import com.ma.chefchilli.utils.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AlarmReceivedBroadcastReceiver extends BroadcastReceiver {

    /**
     * Calls getRunningTasks with no limit and compares each task's base activity package with this
     * app's, ignoring case. Any running task counts, including one in the background.
     */
    public boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        boolean isActivityFound = false;

        // true if any running task was started from this app
        for (ActivityManager.RunningTaskInfo info : tasks) {
            if (context.getPackageName().equalsIgnoreCase(info.baseActivity.getPackageName())) {
                isActivityFound = true;
                break;
            }
        }
        return isActivityFound;
    }

    @SuppressLint({"Wakelock", "SimpleDateFormat"})
    @Override
    public void onReceive(Context context, Intent intent) {
        // Computed first, because OpenRecipeListener later reads the shared flag to choose between
        // RecipeList and Splash.
        AppUtils.appInForeground = isAppInForeground(context);

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The partial wake lock keeps the CPU running while the screen is started and the
        // notification is posted; it is released after notify.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");
        // Acquire the lock
        wakeLock.acquire();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Ticker text: the "notification_for" string followed by the current date and time in the
        // default locale format.
        String titleText = context.getString(R.string.notification_for);
        long when = System.currentTimeMillis();
        DateFormat df = SimpleDateFormat.getDateTimeInstance();
        Date resultdate = new Date(when);
        Notification notification = new Notification(R.drawable.logo, titleText + " " + df.format(resultdate),
                when);
        Intent notificationIntent = new Intent(context, RecipeList.class);
        if (AppUtils.appInForeground) {
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            notificationIntent = new Intent(context, Splash.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        notificationIntent.putExtra("requestCode", intent.getExtras().getInt("requestCode"));
        notificationIntent.putExtra("title", intent.getExtras().getString("title"));
        notificationIntent.putExtra("recipeids", intent.getExtras().getString("recipeids"));
        notificationIntent.putExtra(context.getString(R.string.menu_planner_alarm_msg1) + " "
                + "description", intent.getExtras().getString("description"));
        notificationIntent.putExtra("fromMenuPlammerAlarm", true);
        AppUtils.appInForeground = isAppInForeground(context);

        // open the alarm screen
        Intent alarmScreenIntent = new Intent(context, MediaPlayerActivity.class);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        alarmScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 1545 is the same id passed to notify below, so the alarm screen's button can cancel this
        // notification.
        alarmScreenIntent.putExtra("notificationId", 1545);
        alarmScreenIntent.putExtra("requestCode", intent.getExtras().getInt("requestCode"));
        alarmScreenIntent.putExtra("title", intent.getExtras().getString("title"));
        alarmScreenIntent.putExtra("recipeids", intent.getExtras().getString("recipeids"));
        alarmScreenIntent.putExtra("description", intent.getExtras().getString("description"));
        context.getApplicationContext().startActivity(alarmScreenIntent);

        // Tapping the notification reopens the alarm screen. With request code 0 every alarm maps
        // to the same PendingIntent, since extras don't count when matching, so FLAG_UPDATE_CURRENT
        // puts this alarm's extras in it.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, alarmScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // get("title") + "" turns a missing title into the text "null" instead of failing.
        notification.setLatestEventInfo(context, intent.getExtras().get("title") + "",
                intent.getExtras().getString("description") + "", contentIntent);
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Send the notification using the notification id. This
        // will replace the previous view.
        notificationManager.notify(1545, notification);
        wakeLock.release();

        // Runs after the notification is posted. The request code is the same one
        // ResetAlarmsService used as the PendingIntent request code.
        DatabaseHelper.getInstance(context).deleteAlarm(intent.getExtras().getInt("requestCode"));
    }
}
