/*
 * Enqueues one download through AppUtils.enqueueDownload and stores in shared preferences
 * everything DownLoadComplteBroadcastReciever needs to finish it. Each call overwrites the same
 * keys, so only the most recent download is tracked.
 */
package com.ma.chefchilli.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.Toast;

import com.ma.chefchilli.utils.AppUtils;

public class DownloadFiles {
	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	public DownloadFiles(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
	/**
	 * Returns without enqueueing when wifi-only is set without wifi, when isDownloadComplete is
	 * false or while unzippingStatus is set. The toast appears only for an Activity caller, so a
	 * call from the receiver fails silently.
	 */
	public void startDownload(DownloadRequest downloadRequest){
		if((prefs.getBoolean("autoDownloadOverWifi", false) == true && AppUtils.isWifiConnected(context, false, null) == false)
				|| AppUtils.isDownloadComplete(context) == false || prefs.getBoolean("unzippingStatus", false)){
			if(context instanceof Activity){
				Toast toast = Toast.makeText(context,R.string.download_in_progress_msg,Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			}
			return;
		}
		long downloadId = AppUtils.enqueueDownload(context, downloadRequest.getUrl(), downloadRequest.getNotificationText(), downloadRequest.getFileName());
        editor.putLong("downLoadId", downloadId);
        // For ebooks packageNumber is left as it was, so the last image package number survives an
        // ebook download.
        if(downloadRequest.isEbook() == false){
        	editor.putInt("packageNumber", downloadRequest.getPackageNumber());
        }
    	editor.putString("dbPath", downloadRequest.getDbPath());
    	editor.putString("fileName", downloadRequest.getFileName());
    	editor.putBoolean("ebookMode", downloadRequest.isEbook());
    	editor.putInt("ebookId", downloadRequest.getEbookId());
    	editor.putString("updateToVersion", downloadRequest.getUpdateToVersion());
    	editor.putString("notificationText", downloadRequest.getNotificationText());
    	editor.putString("url", downloadRequest.getUrl());
        editor.commit();
        // Image packages started from an Activity other than ManualPackagesDownload get a dialog,
        // and ebooks get a toast. Other callers, such as the receiver, get no message.
        if(downloadRequest.isEbook() == false && context instanceof Activity && context instanceof ManualPackagesDownload == false){
	        AlertDialog.Builder builder = new AlertDialog.Builder(context);
	        builder.setMessage(R.string.download_starts_msg);
	        builder.setPositiveButton(
        		context.getString(R.string.ok_all_caps), new  
	        		DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        dialog.dismiss(); 
	                    }
	                }
	        );  
	        builder.show();
        }
        else if(downloadRequest.isEbook() == true){
        	Toast toast = Toast.makeText(context,R.string.download_starts_msg_ebook,Toast.LENGTH_LONG);
    		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    		toast.show();
        }
	}
}
