/*
 * Reacts to the boot-completed broadcast and ignores any other action. It refreshes
 * AppUtils.appInForeground and starts ResetAlarmsService so the stored alarms are registered
 * again, since AlarmManager forgets them on reboot. If the boot falls between 23 and 25 November,
 * it also has AlarmManager send a broadcast to StartEventBroadcastReceiver immediately.
 */
package com.ma.chefchilli.services;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ma.chefchilli.activity.StartEventBroadcastReceiver;
import com.ma.chefchilli.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@SuppressLint("Wakelock")
public class GetBootEventBroadcastReceiver extends BroadcastReceiver {

    /**
     * Same scan as in AlarmReceivedBroadcastReceiver: true when any running task's base activity
     * belongs to this package.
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

    @Override
    public void onReceive(Context context, Intent intent) {
        // The null check guards equalsIgnoreCase against broadcasts that carry no action.
        if (intent.getAction() != null
                && intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
            AppUtils.appInForeground = isAppInForeground(context);
            // On system boot reset the stored alarms
            Intent serviceIntent = new Intent(context, ResetAlarmsService.class);
            context.startService(serviceIntent);

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("MM");
            // "MM" formats a 1-based month, so 11 is November, unlike Calendar.MONTH where
            // November is 10. A boot on 24 November gives month 11 and day 24, which passes the
            // check.
            int month = Integer.parseInt(sdf.format(cal.getTime()));
            sdf = new SimpleDateFormat("dd");
            int day = Integer.parseInt(sdf.format(cal.getTime()));
            // check event driven event activation
            if (month == 11 && (day >= 23 && day <= 25)) {
                Intent activationIntent = new Intent(context,
                        StartEventBroadcastReceiver.class);
                activationIntent.setAction("com.ma.chefchilli.activity.FireEventActivityBrodCast");
                // Request code 0 with no flags, so repeated boots reuse the same PendingIntent.
                PendingIntent eventSender = PendingIntent.getBroadcast(context,
                        0, activationIntent, 0);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The trigger time is now, so the event broadcast fires as soon as AlarmManager
                // handles it.
                alarmManager.set(AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis(),
                        eventSender);
            }
        }
    }
}
