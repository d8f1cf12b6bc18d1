/*
 * Finishes the single download whose id DownloadFiles stored in shared preferences, using the mode
 * flags saved with it. On success in ebook mode it writes the new ebook version to the database,
 * rebuilds an open Ebooks pager and may chain the next missing image package. On success otherwise
 * it counts the image package, marks it done and starts UnzipService. On failure or any other
 * status it deletes the file at dbPath+fileName and opens RestartDownloadActivity, so
 * startDownload must have committed downLoadId, ebookMode, packageNumber, dbPath and fileName
 * first.
 */
package com.ma.chefchilli.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.Gravity;
import android.widget.Toast;

import com.ma.chefchilli.database.DatabaseHelper;
import com.ma.chefchilli.utils.AppUtils;

import java.io.File;
import java.util.List;

public class DownLoadComplteBroadcastReciever extends BroadcastReceiver {
	SharedPreferences prefs;

	/**
	 * Scans every running task, not only the top one, so any task whose base activity belongs to
	 * this package makes it return true.
	 */
	private boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        for (RunningTaskInfo task : tasks) {
            if (context.getPackageName().equalsIgnoreCase(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		prefs = context.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
		if (intent.getAction().equalsIgnoreCase(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            DownloadManager.Query query = new DownloadManager.Query();
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // The broadcast's own download id is never read: the stored id decides which download
            // is checked, so any completion broadcast re-inspects the last download DownloadFiles
            // enqueued.
            query.setFilterById(prefs.getLong("downLoadId", 0));
            Cursor cursor = downloadManager.query(query);
            // When no row matches the id, nothing is handled, but the cursor is still closed
            // below.
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(columnIndex)) {
                	// The editor is only written and committed in the image-package branch.
                	SharedPreferences.Editor editor = prefs.edit();
 
                	Toast toast = Toast.makeText(context,R.string.download_complete,Toast.LENGTH_LONG);
	        		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
	        		toast.show();
                    Resources resources = context.getResources();
                    String[] imagePackageTexts = resources.getStringArray(R.array.image_package_messages);
                    if (prefs.getBoolean("ebookMode", false)) {
                    	DatabaseHelper db = DatabaseHelper.getInstance(context);
                    	// ebookId and updateToVersion are the values startDownload stored when the
                    	// ebook was enqueued.
                    	db.updateEbookVersion(prefs.getInt("ebookId", 0), prefs.getString("updateToVersion", ""));
                    	// Ebooks.appContext is static and is cast to Ebooks here, so the pager of
                    	// an open Ebooks screen is rebuilt to show the new version.
                    	if(isAppInForeground(context))
                    		if(Ebooks.appContext != null)
                    			((Ebooks) Ebooks.appContext).setupPager(false);
                    	/**
                    	* After an ebook download, start downloading the next image package if allowed
                    	**/
                    	if(prefs.getBoolean("DownloadImagePackages", false) 
                    	&& (prefs.getBoolean("autoDownloadOverWifi", false) == false 
                    	|| (prefs.getBoolean("autoDownloadOverWifi", false) == true 
                    	&& AppUtils.isWifiConnected(context, false, null)))){
                        	// Chaining needs DownloadImagePackages on, wifi connected when
                        	// autoDownloadOverWifi is set, fewer than 18 packages counted and a
                        	// network connection.
                        	if(prefs.getInt("ImagePackagesDownloadedCount", 0) < 18 
                        	&& AppUtils.isNetworkConnected(context, true, null)){
                        		// startDownload applies its own wifi, in-progress and unzip checks
                        		// and overwrites the stored keys, with ebookMode now false.
                        		DownloadFiles downloadFiles = new DownloadFiles(context);
                            	int imagePackageNumber = AppUtils.findFirstMissingImagePackage(context);
                                // The URL, file name and label all use the first missing package
                                // number: with package 5 missing, this fetches "set%205.zip"
                                // labelled with entry 4 (package 5) of each array.
                                DownloadRequest request = new DownloadRequest(imagePackageNumber, "http://storage.example/packages/set%20"+imagePackageNumber+".zip", "set%20"+imagePackageNumber+".zip", ""+imagePackageTexts[imagePackageNumber - 1]+" "+resources.getStringArray(R.array.image_package_sizes)[imagePackageNumber - 1], "", prefs.getString("dbPath", ""), 0, false);
                                try {
                                	downloadFiles.startDownload(request);
                                }
                                catch (Exception e) {
                                	e.printStackTrace();
                                }
                        	}
                    	}
                    }
                    else if(prefs.getBoolean("ebookMode", false) == false){
                    	// Counts the finished package; the total is what the chaining check in the
                    	// ebook branch compares against 18.
                    	editor.putInt("ImagePackagesDownloadedCount", prefs.getInt("ImagePackagesDownloadedCount", 0) + 1);
                    	if(prefs.getBoolean("autoDownloadOverWifi", false) == false || (prefs.getBoolean("autoDownloadOverWifi", false) == true && AppUtils.isWifiConnected(context, false, null))){
                    		// Removes this package from the pipe-delimited buffer: with
                    		// packageNumber 5, "|3|5|7|" becomes "|3|7|". This only happens when
                    		// the wifi rule holds.
                    		editor.putString("imageDownloadBuffer", prefs.getString("imageDownloadBuffer", "").replace("|"+prefs.getInt("packageNumber", 0)+"|", "|"));
                    	}
                    	editor.putBoolean("imagePackage"+prefs.getInt("packageNumber", 1), true);
                        // commit writes synchronously, so the count and flags are stored before
                        // UnzipService is started.
                        editor.commit();
                        Intent unzipService = new Intent(context, UnzipService.class);
                    	context.startService(unzipService);
                    }
                }
                else if (DownloadManager.STATUS_FAILED == cursor.getInt(columnIndex)){
                	// The path is plain concatenation, so dbPath must end with a separator:
                	// "/data/x/" + "set%205.zip".
                	File downloadedFile = new File(prefs.getString("dbPath", "")+prefs.getString("fileName", ""));
	        		if(downloadedFile.exists())
	        			downloadedFile.delete();
	        		Toast toast = Toast.makeText(context,R.string.download_error,Toast.LENGTH_LONG);
	        		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
	        		toast.show();
	        		// A receiver context has no task, so NEW_TASK is required to start an activity
	        		// from here.
	        		Intent restartIntent = new Intent(context, RestartDownloadActivity.class);
	        		restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        		context.startActivity(restartIntent);
                }
                else{
                	// Every status other than successful or failed, such as pending or paused, is
                	// handled like a failure.
                	File downloadedFile = new File(prefs.getString("dbPath", "")+prefs.getString("fileName", ""));
	        		if(downloadedFile.exists())
	        			downloadedFile.delete();
	        		Toast.makeText(context,"if Something went wrong please try again",Toast.LENGTH_LONG).show();
	        		Intent restartIntent = new Intent(context, RestartDownloadActivity.class);
	        		restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        		context.startActivity(restartIntent);
                }
            }
            cursor.close();
        }
	}
}
