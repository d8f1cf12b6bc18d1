/*
 * Receives the result of in-app billing setup for the Settings screen and only reports it on
 * standard output; it changes no state in either case.
 */
package com.ma.chefchilli.activity;

import com.ma.chefchilli.billing.util.IabResult;
import com.ma.chefchilli.billing.util.IabSetupListener;

class BillingSetupListener implements IabSetupListener{
	Settings settings;
	BillingSetupListener(Settings settings)
	{
		this.settings = settings;
	}
	@Override
	public void onSetupFinished(IabResult result) {
        // A failed setup is printed with the result's text, and nothing retries it.
        if (!result.isSuccess()) {
        	try 
        	{
        		System.out.println("Problem setting up in-app billing: "+result);
			} 
        	catch (Exception e) 
        	{
				e.printStackTrace();
				
			}            
        }
        else
        {
        	System.out.println("In app billing setting up ok");
        }
	}

}
