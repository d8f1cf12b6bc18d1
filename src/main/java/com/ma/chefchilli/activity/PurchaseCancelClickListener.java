/*
 * Handles the Cancel button of the already-purchased dialog by cancelling the dialog and leaving
 * preferences unchanged.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;

class PurchaseCancelClickListener implements DialogInterface.OnClickListener{
	final PurchaseInventoryListener inventoryListener;

	PurchaseCancelClickListener(PurchaseInventoryListener inventoryListener) {

		this.inventoryListener = inventoryListener;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();

	}
}
