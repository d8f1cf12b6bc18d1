package com.ma.chefchilli.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.ma.chefchilli.activity.R;
import com.ma.chefchilli.activity.Splash;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * 
 * Utility class.
 *
 */

public class AppUtils {
	/**
	 * The instance.
	 */
	private static AppUtils		instance			= null;
	
	/**
	 * The launch state, '0' will show splash screen.
	 */
	public static int			launchState			= 0;

	/**
	 * Whether a task of this app was running when the alarm or boot receiver last checked.
	 */
	public static Boolean        appInForeground =  false;
	
	/**
	 * The default file type.
	 */
	public static       String defaultFileType           = "epub";
	
	/**
	 * Whether a generic MIME type is set when the file to open is missing.
	 */
	public static       boolean useGenericMime = false;
	
	/**
	 * The private constructor.
	 */
	private AppUtils(){}

	/**
	 * Whether the analytics agent has been given its key.
	 */
	private boolean flurryBuilt = false;

	/**
	 *  Gets the only instance of this class.
	 *
	 * @return The only instance of this App Utilities class.
	 */
	public static AppUtils getInstance() {
		// Created on first call; the analytics methods are instance methods reached through this
		// object.
		if (instance == null) {
			instance = new AppUtils();
		}
		return instance;
	}

	
	/** Executes Download service
	 * @param context current context
	 * @param downloadUrl Url of file to be downloaded
	 * @param downloadSubject Description of the download
	 * @param storageLocation Storage location
	 * @return Long Download Id
	 */
	public static long enqueueDownload(Context context, String downloadUrl, CharSequence downloadSubject, 
			String storageLocation) {

		// The returned id must be stored as "downLoadId" in "ccSharedPreference", where
		// cancelDownload and isDownloadComplete read it.
		DownloadManager downLoadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request req = new DownloadManager.Request(
				Uri.parse(downloadUrl));
		req.setDescription(downloadSubject);
		req.setTitle(context.getString(R.string.app_name));
		// With a null type, the file goes under the root of the app's external files directory at
		// storageLocation.
		req.setDestinationInExternalFilesDir(context, null, storageLocation);
		return downLoadManager.enqueue(req);
	}


	/** Builds up OpenFile Intent
	 * @param fileName Name of file storage_location
	 * @param context Current context
	 * @param showToast not used
	 */
	public static Intent createOpenFileIntent(String fileName, Context context, Boolean showToast) {

		// The extension is everything after the last dot: "/x/book.epub" gives "application/epub".
		// A name with no dot uses the whole name.
		String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1,
				fileName.length());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(fileName);
		if (file.exists()) {
			intent.setDataAndType(Uri.fromFile(file), "application/" + fileExt);
		} else {
			// When the file is missing and this flag is false, the intent carries neither data nor
			// type.
			if (useGenericMime) {
				intent.setType("application/" + fileExt);
				// The toast must run on the UI thread, so it is only shown when an Activity is
				// available.
				if (context instanceof Activity) {
					((Activity) context)
					.runOnUiThread(new DownloadErrorToastTask(context));
				}
			}
		}
		// Keeps the opened viewer out of the back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		return intent;
	}
	
	
	/**
	 * Checks if is the network is connected or not.
	 *
	 * @param context the context
	 * @param showToast Whether toast needs to displayed on error
	 * @param msg Error That has to be dsiplayed
	 * @return true, if is network connected
	 */
	public static Boolean isNetworkConnected(Context context, Boolean showToast, String msg) 
	{ 
		Boolean connected = false;
		// Any failure, including a missing Looper for Toast or Handler, is printed and reported as
		// not connected.
		try
		{
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();

			if (ni != null && ni.isConnected()) 
			{
				connected = true;
			}
			else
			{
				if(showToast)
				{
					// A null or blank message falls back to the default network error text.
					if (msg == null || msg.trim().equals("")) 
					{
						Toast toast = Toast.makeText(context, R.string.net_error_msg, Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.show();
						final Handler handler = new Handler();
						// A LENGTH_LONG toast cancelled after 1000 ms stays up about one second.
						handler.postDelayed(new ToastCancelTask(toast), 1000);
					} 
					else
					{
						Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.show();
						final Handler handler = new Handler();
						handler.postDelayed(new ToastCancelTask(toast), 1000);
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return connected;
	}
	
	
	/**
	 * Capitalize words.
	 *
	 * @param text the string
	 * @param delimiters the char sequence of delimiters
	 * @return the string
	 */
	public static String capitalizeWords(String text, String delimiters)
	{
		// Runs of delimiters count as one, and an empty input gives "".
		StringTokenizer st = new StringTokenizer(text, delimiters);
		String result = "";
		while (st.hasMoreElements())
		{
			String word = st.nextElement().toString();
			// Locale.US keeps casing independent of the device locale.
			String capitalized = new StringBuilder().append(String.valueOf(word.charAt(0)).toUpperCase(Locale.US)).append(word.substring(1, word.length()).toLowerCase(Locale.US)).append(" ").toString();
			// Every word gets a trailing space, so "hello WORLD" with " " gives "Hello World ".
			result = new StringBuilder().append(result).append(capitalized).toString();
		}
		return result;
	}
	/**
	 * Redirect to splash screen.
	 *
	 * @param activity the activity
	 */
	public static void redirectToSplash(Activity activity)
	{
		// The splash screen is only started while launchState is 0.
		if (AppUtils.launchState == 0)
		{
			Intent splashActivity = new Intent().setClass(activity, Splash.class);
			splashActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(splashActivity);
		}
	}
	
	/** Shows Notification
	 * @param context Current Context
	 * @param message Message to be displayed in notification bar
	 * @param notificationId Notification Unique Id
	 */
	public static void showNotification(Context context, String message,
			int notificationId) {
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				new Intent(), 0);
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.logo, message,
				System.currentTimeMillis());
		notification.setLatestEventInfo(context, "ChefChili - ", message,
				contentIntent);
		// The notification is removed when tapped. Reusing an id replaces the earlier
		// notification.
		notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
		nm.notify(notificationId, notification);
	}

	
	/** Tells if Wi-Fi is currently turned on.
	 * @param context Current context
	 * @param showToast Whether toast has to be displayed
	 * @param message Message to be shown if wi-fi not enabled
	 * @return Whether Wi-fi is on or off.
	 */
	public static Boolean isWifiConnected(Context context, Boolean showToast,
			String message) {
		Boolean connected = false;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Checks that Wi-Fi is connected, not just switched on. Toast handling matches
			// isNetworkConnected.
			NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiInfo != null && wifiInfo.isConnected()) {
				connected = true;
			} else {
				if (showToast) {
					if (message == null || message.trim().equals("")) {
						Toast toast = Toast.makeText(context,
								R.string.net_error_msg, Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.show();
						final Handler handler = new Handler();
						handler.postDelayed(
								new ToastCancelTask(toast), 1000);
					} else {
						Toast toast = Toast.makeText(context, message,
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.show();
						final Handler handler = new Handler();
						handler.postDelayed(
								new ToastCancelTask(toast), 1000);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return connected;
	}
	
	/**
	 * Install uncaught handler.
	 */
	public static void installUncaughtHandler() {
		Thread.setDefaultUncaughtExceptionHandler(new PrintingExceptionHandler());
	}
	
	/**Cancels the file download.
	 * @param context Current Context
	 */
	public static void cancelDownload(Context context) {
		DownloadManager downLoadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		// Falls back to id 0 when no download id was stored.
		long downLoadId = context.getSharedPreferences(
				"ccSharedPreference", Context.MODE_PRIVATE).getLong(
				"downLoadId", 0);
		downLoadManager.remove(downLoadId);
	}

	/**Checks whether download complete or not
	 * @param context Current context
	 * @return false while the download is paused, pending or running.
	 */
	public static Boolean isDownloadComplete(Context context) {
		Boolean downloadCompleted = true;
		SharedPreferences prefs = context.getSharedPreferences(
				"ccSharedPreference", Context.MODE_PRIVATE);
		DownloadManager downLoadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(prefs.getLong("downLoadId", 0));
		Cursor cursor = downLoadManager.query(query);
		// With no matching row, or a finished or failed download, this returns true.
		if (cursor.moveToFirst()) {
			int statusColumn = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
			if (DownloadManager.STATUS_PAUSED == cursor.getInt(statusColumn)
					|| DownloadManager.STATUS_PENDING == cursor.getInt(statusColumn)
					|| DownloadManager.STATUS_RUNNING == cursor.getInt(statusColumn)) {
				downloadCompleted = false;
			}
		}
		// The cursor is closed on every path before returning.
		cursor.close();
		return downloadCompleted;
	}
	
	/**Finds the first Image Package that needs to be downloaded and  
	 * returns package index.
	 * @param currentContext Current context
	 * @return Index of Image Package to be downloaded
	 */
	public static int findFirstMissingImagePackage(Context currentContext) {
		SharedPreferences prefs = currentContext.getSharedPreferences(
				"ccSharedPreference", Context.MODE_PRIVATE);
		// Packages are numbered 1 to 18. The result is 1 both when package 1 is missing and when
		// all 18 are flagged.
		int firstMissingImagePackage = 1;
		for (int i = 1; i <= 18; ++i) {
			if (!prefs.getBoolean("imagePackage" + i, false)) {
				firstMissingImagePackage = i;
				break;
			}
		}
		return firstMissingImagePackage;
	}
	
	/**
	 * 
	 * @param context current context
	 */
	public void startFlurrySession(Context context) {
		// Analytics failures are printed and never passed on to the caller.
		try {
			// Flurry 12 takes the key once, through its Builder.
			if (!flurryBuilt) {
				new FlurryAgent.Builder().build(context, "YOUR_FLURRY_API_KEY");
				flurryBuilt = true;
			}
			FlurryAgent.onStartSession(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @param tagName	Tag to be track
	 */
	public void logPageEvent(String tagName)
	{
		try
		{
			// The true flag starts a timed event, closed later by endTimedEvent.
			FlurryAgent.logEvent(tagName, true);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 
	 * @param tagName Tag to be track
	 * @param params Extra Parameter to be passed to event
	 */
	public void logPageEventWithParams(String tagName,Map params)
	{
		try
		{
			FlurryAgent.logEvent(tagName, params, true);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @param context current context
	 */
	public void endFlurrySession(Context context){
		try
		{
			FlurryAgent.onEndSession(context);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @param tagName to event track
	 */
	public void logEvent(String tagName){
		try
		{
			FlurryAgent.logEvent(tagName);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 
	 * @param tagName to event track
	 * @param params	Extra Parameter to be passed to event
	 */
	public void logEventWithParams(String tagName,Map params){
		try
		{
			FlurryAgent.logEvent(tagName,params);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @param tagName to event track
	 */
	public void endTimedEvent(String tagName){
		try
		{
			FlurryAgent.endTimedEvent(tagName);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 
	 * @param tagName to event track
	 * @param params Extra Parameter to be passed to event
	 */
	public void endTimedEventWithParams(String tagName,Map params){
		try
		{
			FlurryAgent.endTimedEvent(tagName, params);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
