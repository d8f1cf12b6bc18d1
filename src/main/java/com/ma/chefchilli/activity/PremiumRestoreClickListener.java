package com.ma.chefchilli.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ma.chefchilli.utils.AppUtils;

class PremiumRestoreClickListener implements DialogInterface.OnClickListener {
	final PurchaseInventoryListener purchaseListener;

	PremiumRestoreClickListener(PurchaseInventoryListener purchaseListener) {
		this.purchaseListener = purchaseListener;
	}

	/**
	 * Sets ispremium in prefs, restarts through the splash screen with launchState 0, then closes
	 * Settings.
	 */
	public void onClick(DialogInterface dialog, int id) {
		final int state = 0;
		purchaseListener.activity.prefsEditor = purchaseListener.activity.prefs.edit();
		purchaseListener.activity.prefsEditor.putBoolean("ispremium", true);
		// commit writes synchronously, so the flag is stored before the redirect reads prefs.
		purchaseListener.activity.prefsEditor.commit();
		final Toast toast = Toast.makeText(purchaseListener.activity, purchaseListener.activity.getResources().getString(R.string.setting_restored_), Toast.LENGTH_LONG);
		toast.show();
		AppUtils.launchState = state;
		AppUtils.redirectToSplash(purchaseListener.activity);
		dialog.dismiss();
		purchaseListener.activity.finish();
	}
}
