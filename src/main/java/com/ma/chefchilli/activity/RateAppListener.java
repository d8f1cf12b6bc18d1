/*
 * Sends the user to the app's store page and rewards the tap with coins. When a network is
 * available, it opens the details URI for this package, adds coinReward to coinCount, sets
 * dontShowAgainAppRate and shows a toast with the amount gained.
 */
package com.ma.chefchilli.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.ma.chefchilli.utils.AppUtils;

class RateAppListener implements OnClickListener {
	Settings settings;
	RateAppListener(Settings settings)
	{
		this.settings = settings;
	}
	@Override
	public void onClick(View v) {
		// Each successful tap adds this amount: a stored coinCount of 120 becomes 170, and when no
		// count is stored the base is 0.
		int coinReward = 50;

        if(AppUtils.isNetworkConnected(settings,true,null))
        {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("market://details?id="+settings.getApplicationContext().getPackageName()));
			settings.startActivity(i);
			

			   //gain 50 coins
			    
	              settings.prefsEditor.putInt("coinCount", settings.prefs.getInt("coinCount", 0) + coinReward);
	              settings.prefsEditor.commit();      
	              
	              settings.prefsEditor.putBoolean("dontShowAgainAppRate", true);
	              settings.prefsEditor.commit();
	              
				    Toast toast = Toast.makeText(settings, settings.getString(R.string.coin_gain_msg1)+" "+coinReward+" "+settings.getString(R.string.coin_gain_msg2), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show(); 
        }
	}

}
