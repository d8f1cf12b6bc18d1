/*
 * Handles the result of a billing inventory query for Settings. A failed query is only logged. On
 * success it looks up the purchase stored under activity.payload: if there is none it launches the
 * purchase flow with the activity's request code and listener, otherwise it shows a dialog
 * offering restore (PremiumRestoreClickListener) or cancel (PurchaseCancelClickListener).
 */
package com.ma.chefchilli.activity;

import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.TextView;

import com.ma.chefchilli.billing.util.IabPurchase;
import com.ma.chefchilli.billing.util.IabInventoryListener;
import com.ma.chefchilli.billing.util.IabResult;
import com.ma.chefchilli.billing.util.Inventory;

class PurchaseInventoryListener implements IabInventoryListener{
	final Settings activity;

	PurchaseInventoryListener(Settings activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		if (result.isFailure()) {
			try{
				System.out.println("Failed to query inventory: " + result);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		else {
			try {
				IabPurchase purchase = inventory.getPurchase(activity.payload);
				if(purchase == null) {
					try {
						System.out.println("Launch purchase****************** "+purchase);
						// Any exception from starting the flow is caught and only logged, so the
						// user sees no error.
						activity.iabHelper.launchPurchaseFlow(activity, activity.payload, activity.purchaseRequestCode, activity.purchaseListener);
					} catch(Exception ex) {
						System.out.println("Purchase failed **************** "+"Purchase failed");
					}
				} else {
					System.out.println("Already purchased******************   "+purchase);
					final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setMessage(activity.getResources().getString(R.string.already_puchased_msg));
					// Not cancelable, so back presses and outside taps cannot close it; one of the
					// two buttons must be pressed.
					builder.setCancelable(false);
					builder.setPositiveButton("OK", new PremiumRestoreClickListener(this));
					builder.setNegativeButton("Cancel", new PurchaseCancelClickListener(this));
					AlertDialog dialog = builder.show();
					// The message view is looked up after show(), because the dialog's views exist
					// only once it is shown.
					TextView textView = (TextView) dialog.findViewById(android.R.id.message);
					textView.setGravity(Gravity.CENTER);
					dialog.show();
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}

	}
}
