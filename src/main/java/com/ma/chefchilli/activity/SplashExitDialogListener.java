/*
 * Dialog button handler on the splash screen that calls uninstallApp on the Splash activity and
 * then finishes it.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class SplashExitDialogListener implements OnClickListener{
	
	Splash splash;
	SplashExitDialogListener(Splash splash)
	{
		this.splash = splash;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		splash.uninstallApp();
		splash.finish();		
	}

}
