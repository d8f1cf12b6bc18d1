/*
 * Handles the outcome of a purchase flow on the coins screen.
 */
package com.ma.chefchilli.activity;

import android.util.Log;

import com.ma.chefchilli.billing.util.IabPurchase;
import com.ma.chefchilli.billing.util.IabPurchaseListener;
import com.ma.chefchilli.billing.util.IabResult;

//Receive information as soon as a purchase is made. If purchase is successful, the purchase is consumed
class PurchaseListener implements IabPurchaseListener{

    final GetCoinsActivity activity;

    PurchaseListener(GetCoinsActivity getCoinsActivity)
    {
        activity=getCoinsActivity;
    }

    public void onIabPurchaseFinished(IabResult result,
                                      IabPurchase purchase) {
        Log.d("InApp", "Purchase finished: " + result
                + ", purchase: " + purchase);

        // A failed purchase is passed to logPurchaseError, and nothing is consumed.
        if (result.isFailure()) {
            activity.logPurchaseError(result+"");
            return;
        }
        Log.d("InApp", "Purchase successful.");
        // Only a purchase whose SKU equals the package chosen by the last buy tap is consumed. A
        // purchase of any other SKU is left unconsumed here.
        if(purchase.getSku().equals(activity.selectedSku))
        {
            Log.d("InApp", "Purchaging in progress.");
            activity.billingHelper.consumeAsync(purchase, activity.consumeListener);
        }
    }
}
