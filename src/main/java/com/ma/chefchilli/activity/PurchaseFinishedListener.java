/*
 * Finishes a coin purchase once its consumption completes. On success it adds the activity's
 * purchaseCount to the stored balance, shows the new balance, logs an event and closes the screen.
 * On failure it passes the result to logPurchaseError and the screen stays open.
 */
package com.ma.chefchilli.activity;

import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.ma.chefchilli.billing.util.IabConsumeListener;
import com.ma.chefchilli.billing.util.IabPurchase;
import com.ma.chefchilli.billing.util.IabResult;
import com.ma.chefchilli.utils.AppUtils;

class PurchaseFinishedListener implements IabConsumeListener{

    final GetCoinsActivity activity;

    PurchaseFinishedListener(GetCoinsActivity getCoinsActivity) {
        activity = getCoinsActivity;
    }

    public void onConsumeFinished(IabPurchase purchase, IabResult result) {
        Log.d("InApp", "Purchaged finished. Purchase: " + purchase
                + ", result: " + result);

        if (result.isSuccess()) {
            Log.d("InApp", "Purchage successful.");

            activity.preferencesEditor = activity.preferences.edit();
            // The balance is read with a default of 0, so a balance of 150 plus a purchase of 200
            // becomes 350. commit writes synchronously, before the toast reads the balance back.
            activity.preferencesEditor.putInt("coinCount", activity.preferences.getInt("coinCount", 0) + activity.purchaseCount);
            activity.preferencesEditor.commit();
            Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.your_current_dracoin_balance_is_msg)+activity.preferences.getInt("coinCount", 0), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);  
            toast.show();
            // Errors from event logging are caught, so they never stop finish() from running.
            try {
                AppUtils.getInstance().logEvent("Purchased Coins");
            } catch (Exception e) { e.printStackTrace(); }
            activity.finish();
        } else {
            activity.logPurchaseError("Error while purchasing: "+ result);
        }
        Log.d("InApp", "End purchasing.");
    }
}
