/*
 * Toggles background image-package downloading from the Settings screen, with the
 * DownloadImagePackages preference deciding the direction. When that preference is set, the click
 * logs an event, cancels the running download, clears the download preferences and relabels the
 * button to start/resume. When it is unset, the click opens ManualPackagesDownload, or shows a
 * toast while a download is still in progress.
 */
package com.ma.chefchilli.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.ma.chefchilli.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

class ImageDownloadToggleListener implements OnClickListener{
	Settings settings;
	ImageDownloadToggleListener(Settings settings)
	{
		this.settings = settings;
	}
	@Override
	public void onClick(View v) 
	{
        if(AppUtils.isNetworkConnected(settings,true,null))
        {
        	// Toggle image downloads or show a message if front end is already downloading a package.
        	// Code to toggle image downloads.
    		if (settings.prefs.getBoolean("DownloadImagePackages", false)) 
    		{
    			// The event parameters mark the stop as coming from the Settings page.
    			Map<String, String> params = new HashMap<String, String>();

        		params.put("Page", "Settings Stop");
        		AppUtils.getInstance().logEventWithParams("Image download status", params);  

    			
    			//Cancel frontend downloading
    			AppUtils.cancelDownload(settings);
    			
    			//Save the preferences

				settings.prefsEditor.putBoolean("DownloadImagePackages",false);
				// All three keys are staged on the shared editor and written together by one
				// synchronous commit before the label changes.
				settings.prefsEditor.putString("imageDownloadBuffer", "");
				settings.prefsEditor.putBoolean("autoDownloadOverWifi", false);
				settings.prefsEditor.commit();
				settings.downloadImagesView.setText(settings.getString(R.string.start_resume)+" "+settings.getString(R.string.image_packages_downloading));
    		} 
    		else 
    		{
    			// The network is checked a second time, and the manual download screen opens only
    			// if isDownloadComplete also reports true.
    			if(AppUtils.isNetworkConnected(settings,true,null) && AppUtils.isDownloadComplete(settings))
    			{
	    			Intent intent = new Intent(settings,ManualPackagesDownload.class);
    				settings.startActivity(intent);
    			}
    			else
    			{
	    			 Toast toast = Toast.makeText(settings, settings.getString(R.string.download_in_progress_msg), Toast.LENGTH_LONG);
					 toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					 toast.show(); 
    			}    			
				
    		}
        }        
	}

}
