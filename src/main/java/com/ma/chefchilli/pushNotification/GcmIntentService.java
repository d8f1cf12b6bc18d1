/*
 * Receives Google Cloud Messaging intents handed over by a WakefulBroadcastReceiver and turns
 * ordinary data messages into a status-bar notification. onHandleIntent classifies each intent
 * with getMessageType and ignores send-error and deleted notices. Only the message type reaches
 * showNotification, which shows the "msg" extra and opens Splash when tapped. After the type
 * check, completeWakefulIntent releases the wake lock the receiver took for this intent.
 */
package com.ma.chefchilli.pushNotification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ma.chefchilli.activity.R;
import com.ma.chefchilli.activity.Splash;

public class GcmIntentService extends IntentService {
  
	 private NotificationManager notificationManager;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	  
	  private void showNotification(String message) {
	      // The manager is fetched again on every call, so the field only holds the most recent
	      // lookup.
	      notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	      Intent intent = new Intent()
	          .setClass(getApplicationContext(), Splash.class);
	      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
	          Intent.FLAG_ACTIVITY_CLEAR_TOP);
	      // Request code 0 and no flags, so every notification shares one PendingIntent for the
	      // same Splash intent.
	      PendingIntent resultIntent = PendingIntent.getActivity(this, 0,intent, 0);

	      NotificationCompat.Builder builder = new NotificationCompat.Builder(
	          this)
	          .setSmallIcon(R.drawable.logo)
	          .setContentTitle(getString(R.string.app_name))
	          .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
	          .setContentText(message).setAutoCancel(true);

	      builder.setContentIntent(resultIntent);
	      // The fixed id 1 makes each new message replace the previous one instead of stacking.
	      notificationManager.notify(1, builder.build());
	  }

	@Override
	protected void onHandleIntent(Intent intent) {
		
		Bundle extras = intent.getExtras();
	      GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
	      // The getMessageType() intent parameter must be the intent you received
	      // in your BroadcastReceiver.
	      String messageType = gcm.getMessageType(intent);
	      
	      // Read before the type checks. If the message carries no "msg" extra this is null and is
	      // passed on as the notification text.
	      String msg = intent.getStringExtra("msg");
	      if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
	          if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
	              // Send errors are ignored.
	          } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
	              // Deleted-message notices are ignored.
	          } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
	            // Post notification of received message.
	              showNotification(msg);
	          }
	      }
	      // Release the wake lock provided by the WakefulBroadcastReceiver.
	      WakefulBroadcastReceiver.completeWakefulIntent(intent);
		
	}
	  
}
