/*
 * Continues billing once the helper finishes setup. A failed setup is reported through
 * logPurchaseError and goes no further. A successful setup queries inventory with the activity's
 * inventoryListener.
 */
package com.ma.chefchilli.activity;

import android.util.Log;

import com.ma.chefchilli.billing.util.IabResult;
import com.ma.chefchilli.billing.util.IabSetupListener;

class SetupListener implements IabSetupListener{

    final GetCoinsActivity activity;

    SetupListener(GetCoinsActivity getCoinsActivity)
    {
        activity = getCoinsActivity;
    }

    public void onSetupFinished(IabResult result) {
        Log.d("InApp", "Setup finished.");

        if (!result.isSuccess()) {
            activity.logPurchaseError("InApp billing problem : "+result);
            return;
        }

        // Hooray, IAB is fully set up!
        Log.d("InApp", "Setup successful. Querying inventory.");
        activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
    }
}
