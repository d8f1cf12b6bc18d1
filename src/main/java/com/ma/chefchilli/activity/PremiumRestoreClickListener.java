/*
 * Restores premium status when the user confirms the already-purchased dialog: stores "ispremium"
 * as true, shows a restored toast, sets AppUtils.launchState to 0, calls
 * AppUtils.redirectToSplash, then dismisses the dialog and finishes the Settings activity.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ma.chefchilli.utils.AppUtils;

class PremiumRestoreClickListener implements DialogInterface.OnClickListener {
	final PurchaseInventoryListener inventoryListener;

	PremiumRestoreClickListener(PurchaseInventoryListener inventoryListener) {
		this.inventoryListener = inventoryListener;
	}

	public void onClick(DialogInterface dialog, int id) {
		final int state = 0;
		inventoryListener.activity.prefsEditor = inventoryListener.activity.prefs.edit();
		inventoryListener.activity.prefsEditor.putBoolean("ispremium", true);
		// commit() writes synchronously, so the flag is saved before the redirect runs.
		inventoryListener.activity.prefsEditor.commit();
		final Toast toast = Toast.makeText(inventoryListener.activity, inventoryListener.activity.getResources().getString(R.string.setting_restored_), Toast.LENGTH_LONG);
		toast.show();
		AppUtils.launchState = state;
		AppUtils.redirectToSplash(inventoryListener.activity);
		dialog.dismiss();
		inventoryListener.activity.finish();
	}
}
