/*
 * Handles the result of an inventory query. A failed query shows a centred network-error toast and
 * stops. A successful query checks whether the inventory still holds a purchase for the activity's
 * selectedSku. If so, it hands that purchase to billingHelper.consumeAsync with the activity's
 * consumeListener.
 */
package com.ma.chefchilli.activity;

import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.ma.chefchilli.billing.util.IabInventoryListener;
import com.ma.chefchilli.billing.util.IabResult;
import com.ma.chefchilli.billing.util.Inventory;

//Listener that's called when we finish querying the items and subscriptions we own
class InventoryListener implements IabInventoryListener{

    final GetCoinsActivity activity;

    InventoryListener(GetCoinsActivity getCoinsActivity) {
        activity = getCoinsActivity;
    }

    public void onQueryInventoryFinished(IabResult result,
                                         Inventory inventory) {
        Log.d("InApp", "Query inventory finished.");

        // Is it a failure?
        if (result.isFailure()) {
            // Every failure, whatever its cause, is reported with the same network-error message.
            Toast toast = Toast.makeText(activity, R.string.net_error_msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return;
        }

        Log.d("InApp", "Query inventory was successful.");

        String skuForPurchase = activity.selectedSku;
        // An unconsumed purchase of the selected package is consumed now
        if (inventory.hasPurchase(skuForPurchase)) {
            Log.d("InApp", "We have gas. Consuming it.");
            activity.billingHelper.consumeAsync(inventory.getPurchase(skuForPurchase), activity.consumeListener);
            // When nothing is owned for that SKU, the method only logs and changes nothing else.
            return;
        }
        Log.d("InApp", "Initial inventory query finished; enabling main UI.");
    }
}
