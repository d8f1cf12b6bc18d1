/*
 * Handles the end of an in-app purchase started from Settings. A failed result is only printed. A
 * success whose payload matches settings.payload records ispremium in preferences and restarts the
 * app flow at the splash screen; a success with another payload is ignored.
 */
package com.ma.chefchilli.activity;

import com.ma.chefchilli.billing.util.IabPurchase;
import com.ma.chefchilli.billing.util.IabPurchaseListener;
import com.ma.chefchilli.billing.util.IabResult;
import com.ma.chefchilli.utils.AppUtils;

class PremiumPurchaseListener implements IabPurchaseListener{
	Settings settings;
	PremiumPurchaseListener(Settings settings)
	{
		this.settings = settings;
	}
	@Override
	public void onIabPurchaseFinished(IabResult result, IabPurchase purchase) {
		if(result.isFailure())
		{
			try 
			{
				System.out.println(""+result);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		else if(purchase.getPayload().equals(settings.payload))
		{
			// A fresh editor is taken and committed, so the flag is written synchronously before
			// the activity finishes and the redirect runs.
			settings.prefsEditor = settings.prefs.edit();
			settings.prefsEditor.putBoolean("ispremium", true);					
			settings.prefsEditor.commit();
			
			//redirect to splash once again
			settings.finish();
			AppUtils.launchState = 0;//For Redirection to Splash screen
			AppUtils.redirectToSplash(settings);
		}
		
	}

}
