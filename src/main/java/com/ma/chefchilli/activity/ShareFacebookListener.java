/*
 * When a network is available, opens FBShareActivity with appBasedPosting set to true in its
 * extras; with no connection, the click does nothing.
 */
package com.ma.chefchilli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.ma.chefchilli.utils.AppUtils;

class ShareFacebookListener implements OnClickListener{
	Settings settings;
	ShareFacebookListener(Settings settings)
	{
		this.settings = settings;
	}
	@Override
	public void onClick(View v) {
        if(AppUtils.isNetworkConnected(settings,true,null))
        {
			Bundle dataBundle = new Bundle();
			Intent fbIntent = new Intent(settings,FBShareActivity.class);
			dataBundle.putBoolean("appBasedPosting", true);
			fbIntent.putExtras(dataBundle);
			settings.startActivity(fbIntent);                            
        }
	}

}
