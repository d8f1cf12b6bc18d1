/*
 * Posts a Thanksgiving notification when it receives the FireEventActivityBrodCast action, using
 * one of the first four messages at random, the current time as subtext, and a tap action that
 * opens Splash with the "thnaksgiving" extra. From November 23 to 25, with internal notifications
 * enabled, it schedules the same broadcast to itself four hours later, so it repeats through those
 * days.
 */
package com.ma.chefchilli.activity;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StartEventBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equalsIgnoreCase(
				"com.ma.chefchilli.activity.FireEventActivityBrodCast")) {
			var calendar = Calendar.getInstance();
			var sdf = new SimpleDateFormat("MM");
			// Month and day come from formatted text, e.g. "11" and "24" parse to 11 and 24, and
			// feed the date check below.
			var currentMonth = Integer.parseInt(sdf.format(calendar.getTime()));

			sdf = new SimpleDateFormat("dd");
			var todayDate = Integer.parseInt(sdf.format(calendar.getTime()));

			var sendIntent = new Intent(context.getApplicationContext(),
					Splash.class);

			// appContext is set once Splash has run, and only then does the intent carry NEW_TASK
			// and CLEAR_TOP.
			if(Splash.appContext != null)
			{
				sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
		                Intent.FLAG_ACTIVITY_CLEAR_TOP);
				System.out.println("Running");
			}

			var extras = new Bundle();
			extras.putBoolean("thnaksgiving", true);
			sendIntent.putExtras(extras);
			var contentIntent = PendingIntent.getActivity(context, 0, sendIntent, 0);

			var sdfDateTime = new SimpleDateFormat("dd/MM/yy HH:mm:ss");

			var now = new Date();
			var strDate = sdfDateTime.format(now);
			
			var messages = context.getResources()
					.getStringArray(R.array.thanks_giving_msgs);

			// messageIndex is 0–3, so thanks_giving_msgs must hold at least four entries.
			var random = Math.random() * 4.0;
			var messageIndex = (int) random;

			final var builder = new android.support.v4.app.NotificationCompat.Builder(context)
			.setContentTitle(context.getString(R.string.thanksgiving_title))
			.setContentText(String.valueOf(messages[messageIndex])).setSubText(strDate)
			.setSmallIcon(R.drawable.logo).setAutoCancel(true).setContentIntent(contentIntent);

			var notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// Notification id 0 makes each post replace the previous one.
			notificationManager.notify(0, builder.build());

			// Register the broadcast again during Thanksgiving week (November 23-25)

			var sharedPreferences = context.getSharedPreferences(
					"ccSharedPreference", Context.MODE_PRIVATE);

			if ((currentMonth == 11) && (todayDate >= 23 && todayDate <= 25)) {
				var canPostThanksgivingNotification = sharedPreferences.getBoolean("internalNotification", false);
				if(canPostThanksgivingNotification)
				{
					var eventIntent = new Intent(context,StartEventBroadcastReceiver.class);
					eventIntent.setAction("com.ma.chefchilli.activity.FireEventActivityBrodCast");
					var sender = PendingIntent.getBroadcast(context, 0, eventIntent, 0);

					// We want the alarm to go off 4 hours from now.
					var firstTime = System.currentTimeMillis();

					// Schedule the alarm!
					var am = (AlarmManager) context
							.getSystemService(Context.ALARM_SERVICE);
					// Four hours is 1000 * 60 * 60 * 4 = 14,400,000 ms, within int range.
					am.set(AlarmManager.RTC_WAKEUP,
							firstTime + (1000 * 60 * 60 * 4), sender);
				}
			}
		}
	}
}
