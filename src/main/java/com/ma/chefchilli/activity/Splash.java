/*
 * Runs at app start: when the installer is the Play Store it loads the shared preferences, checks
 * Google Play services and any stored GCM registration, starts AssetCopyTask, seeds first-launch
 * values, loads an interstitial ad and starts UnzipService when fewer image packages are unzipped
 * than downloaded; otherwise it shows a warning dialog that cannot be cancelled. The database
 * helpers share state through fields: prepareDatabasePath picks dbDirectory and may set
 * dbExtractNeeded, readMetadata feeds updateDatabaseVersion, which sets dbUpdateNeeded, and
 * extractDatabase acts on both flags and reads dbDirectory, so it depends on the others having run
 * first. The registration ID is kept in preferences with the app version code and cleared when
 * submitRegistrationId does not return "OK".
 */
package com.ma.chefchilli.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ma.chefchilli.database.DatabaseHelper;
import com.ma.chefchilli.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

@SuppressLint("NewApi")
public class Splash extends CoinsAwareActivity {

	String regId;
	private File dbDirectory;
	/**
	 * Set by prepareDatabasePath when no chefchili.db exists in a newly chosen directory; read by
	 * extractDatabase.
	 */
	private boolean dbExtractNeeded = false;
	/**
	 * Set by updateDatabaseVersion when no version is recorded or the bundled metadata version
	 * differs from the recorded one.
	 */
	Boolean dbUpdateNeeded = false;
	/**
	 * Assigned in onCreate only when launch is allowed; StartEventBroadcastReceiver reads it to
	 * choose the flags of the intent it posts.
	 */
	public static Context appContext;
	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	Bundle launchExtras;
	final String logTag = "GCM";
	private String installerPackage = null;
	/**
	 * Cleared in onCreate when the installer is not the Play Store; while false, prefs and editor
	 * stay unassigned, so finish, onResume, onStart and onStop check it before using them.
	 */
	private boolean launchAllowed = true;
	private final int playServicesRequestCode = 9000;
	GoogleCloudMessaging gcmClient;
	public final String regIdKey = "REG_ID";
	final String appVersionKey = "appVersion";
	/**
	 * Set in onCreate when no usable stored registration ID was found.
	 */
	boolean regIdMissing = false;
	private InterstitialAd interstitial;
	private AdRequest adRequest;

	/**
	 * Gets the stored GCM registration ID.
	 * <p>
	 * Returns an empty string if no ID is stored or if the app version
	 * changed since the ID was stored.
	 */
	private String loadStoredRegId(Context context) {

		var id = prefs.getString(regIdKey, "");
		// An ID counts as missing when it is null, empty or the literal text "null"; each case
		// returns an empty string.
		if (id == null || id.equals(null) || id.equals("") || id.equals("null") ) {
			Log.i(logTag, "Registration not found.");
			return "";
		}
		// Check if app was updated; if so, the stored registration id is not used
		var registeredVersion = prefs.getInt(appVersionKey, Integer.MIN_VALUE);
		var currentVersion = getAppVersionCode(context);
		if (registeredVersion != currentVersion) {
			Log.i(logTag, "App version changed.");
			return "";
		}
		return id;
	}

	/**
	 * Submits the ID through RegistrationInfo and resets the stored ID to "" and its version to
	 * Integer.MIN_VALUE when the response is null, anything other than "OK", or the call throws
	 * JSONException, so loadStoredRegId reports it missing on the next launch. An "OK" response
	 * keeps what storeRegistrationId wrote.
	 */
	private void handleRegistrationResponse(RegistrationInfo registrationInfo, String regId) {
		try
		{
			var responseCode = registrationInfo.submitRegistrationId(regId);
			
			if (responseCode!=null)
			{
				if(!responseCode.equals("OK"))
				{
					var prefsEditor = prefs.edit();
					prefsEditor.putString(regIdKey, "");
					prefsEditor.putInt(appVersionKey, Integer.MIN_VALUE);
					prefsEditor.commit();
				}
			}
			else
			{
				var prefsEditor = prefs.edit();
				prefsEditor.putString(regIdKey, "");
				prefsEditor.putInt(appVersionKey, Integer.MIN_VALUE);
				prefsEditor.commit();
			}
		}
		catch(JSONException e)
		{
			var prefsEditor = prefs.edit();
			prefsEditor.putString(regIdKey, "");
			prefsEditor.putInt(appVersionKey, Integer.MIN_VALUE);
			prefsEditor.commit();
			e.printStackTrace();
		}
	}

	/**
	 * Compares the version recorded by DatabaseHelper with the bundled metadata version. With
	 * nothing recorded it inserts the metadata row and flags an update; with a different version
	 * it writes the new version into the DbMeta row for databaseName in the database at dbPath and
	 * flags an update; with the same version it clears the flag. Any exception is logged and
	 * leaves the flag unchanged.
	 */
	private void updateDatabaseVersion(String name,String databaseName,String bundleId,String type,String icon ,String help,double version,String dbPath) {

		try {
			SQLiteDatabase newDb;

			var dbHelper = DatabaseHelper.getInstance(this);
			var oldVersion = dbHelper.getDbVersion();
			if(!oldVersion.equalsIgnoreCase(""))
			{
				// The comparison is by text: a metadata version of 2 formats as "2.0", which
				// matches a recorded "2.0" but not "2".
				if(oldVersion.equalsIgnoreCase(version+""))
					dbUpdateNeeded = false;
				else
				{
					newDb = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
					var values = new ContentValues();
					values.put("version", version);
					var whereVal = new String[]{String.valueOf(databaseName)};
					newDb.update("DbMeta", values, "databasename=?", whereVal);
					newDb.close();
					dbUpdateNeeded= true;
				}
			}
			else
			{
				dbUpdateNeeded= true;
				DatabaseHelper.getInstance(this).insertDbMeta(name, databaseName, bundleId, type, icon, help, version);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int getAppVersionCode(Context context) {
		try {
			// A NameNotFoundException is rethrown as a RuntimeException, so callers need no
			// checked handling.
			var packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	final void uninstallApp() {
		// Asks the system to uninstall this app's own package through an ACTION_DELETE intent; the
		// user confirms in the system screen.
		var uninstall = new Intent(Intent.ACTION_DELETE);
		uninstall.setData(Uri.parse("package:" + getPackageName()));
		startActivity(uninstall);
	}

	/**
	 * Check the device to make sure it has the Google Play Services APK.
	 */
	private boolean checkPlayServices() {

		// Returns true only on SUCCESS; a user-recoverable error also shows the Play services
		// dialog with request code 9000, and any other error is only logged.
		var resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						playServicesRequestCode).show();
			} else {
				Log.i(logTag, "This device is not supported.");
			}
			return false;
		}
		return true;
	}

	@Override
	public void finish() {
		super.finish();
		// The ad is shown after super.finish() and only when launch was allowed, because prefs is
		// unassigned otherwise.
		if (launchAllowed) {
			showInterstitialAd();
			System.gc();
		}
	}

	private void showInterstitialAd() {
		var ispremium = prefs.getBoolean("ispremium", false);

		// Premium users are skipped before interstitial is touched, since loadInterstitialAd
		// creates it only for non-premium users. Each ad shown increments startStopCount, which
		// onStart resets to 0.
		if (ispremium == false) {
			if (interstitial.isLoaded()) {
				interstitial.show();
				var countPrefs = getSharedPreferences("ccSharedPreference",
						Context.MODE_PRIVATE);
				var countPrefsEditor = countPrefs.edit();
				var count = countPrefs.getInt("startStopCount", 0);
				count++;
				countPrefsEditor.putInt("startStopCount", count);
				countPrefsEditor.commit();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.installUncaughtHandler();
		// The other activities check launchState and send the user to Splash while it is 0.
		AppUtils.launchState = 1;

		if(AppUtils.launchState == 0)
		{
			AppUtils.redirectToSplash(this);
			this.finish();
		}
		else
		{

			try {
				// Any failure of the installer lookup leaves installerPackage null, which then
				// fails the Play Store check below.
				installerPackage = getPackageManager()
						.getInstallerPackageName(getPackageName());
			} catch (Exception e) {
			}
			if (!"com.android.vending".equals(installerPackage)) {
				launchAllowed = false;
			}

			if(launchAllowed == true)
			{
				setContentView(R.layout.activity_splash);

				appContext = this.getApplicationContext();

				launchExtras = getIntent().getExtras();

				prefs = getSharedPreferences("ccSharedPreference",
						Context.MODE_PRIVATE);
				editor = prefs.edit();

				var isConnected = AppUtils.isNetworkConnected(getApplicationContext(), false, null);

				// GCM setup runs only with a network connection and working Play services;
				// otherwise regId stays null and regIdMissing stays false.
				if (isConnected){
					if (checkPlayServices()) {
						gcmClient = GoogleCloudMessaging.getInstance(this);
						regId = loadStoredRegId(appContext);
						if (regId == null || regId.equals(null) || regId.equals("") || regId.equals("null")) {
							regIdMissing = true;
						}
					}
					else {
						Log.i(logTag, "No valid Google Play Services APK found.");
					}
				}

				var task = new AssetCopyTask(this);
				// From API 11, executeOnExecutor runs the task on the thread pool instead of
				// queuing it behind other AsyncTasks on the serial executor; older versions use
				// execute().
				if (Build.VERSION.SDK_INT >= 11)
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					task.execute();

				// Runs once: firstAppLaunch defaults to true, and this block grants 100 coins,
				// enables internal notifications and then sets it to false.
				if(prefs.getBoolean("firstAppLaunch", true))
				{
					editor.putInt("coinCount", 100);
					editor.putBoolean("internalNotification", true);
					editor.putBoolean("firstAppLaunch", false);
					editor.commit();
				}

				loadInterstitialAd();

				var unZipCompleted = prefs.getInt("ImagePackagesUnzipCount", 0);
				var downloadedCount = prefs.getInt("ImagePackagesDownloadedCount", 0);

				// Example: 2 packages unzipped out of 3 downloaded starts UnzipService; equal
				// counts start nothing.
				if(unZipCompleted < downloadedCount)
				{
					startService(new Intent(this, UnzipService.class));
				}
			}
			else
			{
				var alertBox=new AlertDialog.Builder(this);
				//Setting properties of alert box

				var tv=new TextView(this);

				// Back and outside taps cannot dismiss the dialog; the OK button's
				// SplashExitDialogListener is the only way out.
				alertBox.setCancelable(false);
				tv.setText(R.string.kHeadWarning);
				tv.setPadding(10, 10, 10, 10);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(Color.WHITE);
				tv.setTextSize(20);
				alertBox.setCustomTitle(tv);

				alertBox.setMessage(R.string.kunauthorizeMessage);

				alertBox.setPositiveButton("OK",new SplashExitDialogListener(this));

				var alert = alertBox.show();
				// The message TextView exists only after show() has built the dialog, so it is
				// centred after the first show.
				var textView = (TextView) alert.findViewById(android.R.id.message);
				textView.setGravity(Gravity.CENTER);

				alert.show();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(launchAllowed)
		{
			// When destroySplash is set, it is cleared before finishing, so each setting triggers
			// at most one finish.
			if(prefs.getBoolean("destroySplash", false))
			{
				if(launchExtras != null)
				{
					launchExtras.putBoolean("fromMenuPlammerAlarm",false);
				}

				editor.putBoolean("destroySplash", false);
				editor.commit();
				this.finish();
			}
		}

	}

	/**
	 * Uses external app storage when available, else internal files with a toast posted to the UI
	 * thread. When the stored dbPath differs from the chosen directory, it saves the absolute path
	 * with a trailing slash and, if chefchili.db is absent there, marks extraction as needed.
	 * Needs prefs from onCreate.
	 */
	public void prepareDatabasePath() {

		editor = prefs.edit();

		if (this.getExternalFilesDir(null) != null) {

			dbDirectory = this.getExternalFilesDir(null);
		} else {
			try {

				// Called from AssetCopyTask's thread: the toast is shown on the UI thread.
				runOnUiThread(new SplashToastRunnable(this, R.string.no_sd_card_found_error_msg));

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			dbDirectory = new File(getFilesDir() + "/");
		}

		var oldDBPath = prefs.getString("dbPath", "");
		if (!oldDBPath.equals(dbDirectory.getPath())) {

			var dbFile = new File(dbDirectory, "chefchili.db");

			editor.putString("dbPath",
					dbDirectory.getAbsolutePath() + "/");
			editor.commit();

			if (!dbFile.exists()) {
				dbExtractNeeded = true;
			}
		}
	}

	/**
	 * Stores the registration ID and app versionCode in the application's
	 * {@code SharedPreferences}.
	 * 
	 * @param context
	 *            application's context.
	 * @param regId
	 *            registration ID
	 */
	void storeRegistrationId(Context context, String regId, RegistrationInfo registrationInfo) {

		// Saves first and submits afterwards, so a failed submission rolls the saved values back
		// to "" and Integer.MIN_VALUE, through handleRegistrationResponse or the catch below.
		var appVersion = getAppVersionCode(context);

		Log.i(logTag, "Saving regId on app version " + appVersion);

		var prefsEditor = prefs.edit();
		prefsEditor.putString(regIdKey, regId);
		prefsEditor.putInt(appVersionKey,appVersion);
		prefsEditor.commit();

		try
		{
			handleRegistrationResponse(registrationInfo, regId);
		}
		catch(Exception e)
		{
			var prefsEditor2 = prefs.edit();
			prefsEditor2.putString(regIdKey, "");
			prefsEditor2.putInt(appVersionKey, Integer.MIN_VALUE);
			prefsEditor2.commit();
			e.printStackTrace();
		}
	}

	/**
	 * Writes each entry of asset zipAsset under directory targetDir by its entry name, creating parent
	 * folders as needed. Errors are only logged, so files already written stay on disk.
	 */
	public void unzipAsset(String zipAsset, String targetDir) {
		// The streams are closed on every path, errors included.
		try (var streamLoc = this.getResources().getAssets().open(zipAsset);
				var zis = new ZipInputStream(streamLoc)) {
			var ze = zis.getNextEntry();
			var buffer = new byte[1024];

			while (ze!=null)
			{
				var fileName = ze.getName();
				// Entry names may contain folders: an entry "a/b.db" goes to targetDir/a/b.db, and
				// mkdirs creates targetDir/a first.
				var newFile = new File(targetDir, fileName);
				var dir = new File(newFile.getParent());
				dir.mkdirs();
				try (var fns = new FileOutputStream(newFile)) {
					var len = 0;
					// read returns -1 at the end of the current entry, which ends this copy;
					// getNextEntry then moves on.
					while (((len = zis.read(buffer)) > 0))
					{
						fns.write(buffer, 0, len);
					}
				}
				ze=zis.getNextEntry();
			}
			zis.closeEntry();
			zis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void extractDatabase(){
		// Deletes any existing chefchili.db under the stored dbPath and unpacks chefchili.zip
		// there only if that deletion succeeded or no file existed; otherwise it posts a toast and
		// finishes. Exceptions are dropped without logging.
		if (dbExtractNeeded || dbUpdateNeeded){
			try{
				var dbFile = new File(prefs.getString("dbPath", ""),
						"chefchili.db");
				var dbFileDeleted = true;
				if (dbFile.exists()) {
					dbFileDeleted = dbFile.delete();
				}
				if (dbFileDeleted) {
					unzipAsset("chefchili.zip", prefs.getString("dbPath", ""));
					editor.putString("dbPath",
							dbDirectory.getAbsolutePath() + "/");
					editor.commit();
				} else {

					// Called from AssetCopyTask's thread: the toast is shown on the UI thread.
					runOnUiThread(new SplashToastRunnable(this, R.string.db_extraction_error_msg));

					finish();
				}
			}catch(Exception ex){
			}  
		}
	}

	/**
	 * Reads the bundled database metadata and records its version.
	 */
	void readMetadata() {
			// These defaults are passed on when metadata.xml cannot be read; a failure part-way
			// keeps the fields already read.
			var name="";
			var databaseName="";
			var bundleId="";
			var type="";
			var icon="";
			var help="";
			double version=0.0;
			// The DbMeta update in updateDatabaseVersion targets user.db in internal storage, not
			// chefchili.db.
			var dbPath = getFilesDir()
					+ "/user.db";

			try {
				var is = getAssets().open("metadata.xml");

				var dbf = DocumentBuilderFactory.newInstance();
				var db = dbf.newDocumentBuilder();
				var doc = db.parse(is);

				doc.getDocumentElement().normalize();
				var items = doc.getElementsByTagName("item");

				// Only the first item element is used; each field is the text of the first child
				// tag with that name.
				var ndNode = items.item(0);
				if (ndNode.getNodeType() == Node.ELEMENT_NODE) {

					var e = (Element) ndNode;
					var nameTag = e.getElementsByTagName("name").item(0);
					name = nameTag.getTextContent();


					var databaseNameTag = e.getElementsByTagName("database").item(0);
					databaseName = databaseNameTag.getTextContent();

					var bundleIdTag = e.getElementsByTagName("bundleId").item(0);
					bundleId = bundleIdTag.getTextContent();

					var versionTag = e.getElementsByTagName("version").item(0);
					version = Double.parseDouble(versionTag.getTextContent());

					var typeTag = e.getElementsByTagName("type").item(0);
					type = typeTag.getTextContent();

					var iconTag = e.getElementsByTagName("icon").item(0);
					icon = iconTag.getTextContent();

					var helpTag = e.getElementsByTagName("help").item(0);
					help = helpTag.getTextContent();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			updateDatabaseVersion(name, databaseName, bundleId, type, icon, help, version, dbPath);

	}

	/**
	 * Creates the interstitial and starts loading it only for non-premium users; finish() shows it
	 * later if loading has completed.
	 */
	void loadInterstitialAd() {
		var ispremium = prefs.getBoolean("ispremium", false);

		if (ispremium == false) {
			// Create the interstitial

			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(getString(R.string.adunitid_interstitial));

			// Create ad request.

			adRequest = new AdRequest.Builder().build();

			interstitial.loadAd(adRequest);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (launchAllowed) {
			try {
				// startStopCount restarts at 0 on each start; showInterstitialAd adds one for each
				// ad shown.
				editor.putInt("startStopCount", 0);
				editor.commit();
				AppUtils.getInstance().startFlurrySession(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (launchAllowed) {
			try {
				// Ends the Flurry session begun in onStart, under the same launchAllowed guard.
				AppUtils.getInstance().endFlurrySession(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
