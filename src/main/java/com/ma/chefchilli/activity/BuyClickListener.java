/*
 * Starts an in-app purchase for the coin package at a list position and records which SKU and coin
 * amount the activity should credit later. The tapped buy button is disabled at once, and a
 * ReenableRunnable posted with a delay of 1000 ms turns it back on.
 */
package com.ma.chefchilli.activity;

import android.os.Handler;
import android.view.View;

class BuyClickListener implements View.OnClickListener {

    final CoinPackageAdapter adapter;
    private final CoinPackageViewHolder holder;
    private final int position;

    BuyClickListener(CoinPackageAdapter coinPackageAdapter, CoinPackageViewHolder packageViewHolder, int position) {
        this.adapter = coinPackageAdapter;
        this.holder = packageViewHolder;
        this.position = position;
    }

    public void onClick(View view) {

        //For disabling button from being clicked multiple time immediately.
        this.holder.buyButton.setEnabled(false);
        ReenableRunnable reenableRunnable = new ReenableRunnable(this,this.holder);
        new Handler().postDelayed(reenableRunnable,1000);

        // Positions 0, 1 and 2 each map to one SKU and to the same index of coinCounts. For
        // example, a tap at position 1 launches "com.ma.chefchili.500dracoins" and sets
        // purchaseCount to coinCounts[1].
        if(this.position ==0) {
            adapter.activity.billingHelper.launchPurchaseFlow(adapter.activity, "com.ma.chefchili.200dracoins", adapter.activity.purchaseRequestCode, adapter.activity.purchaseListener);
            adapter.activity.selectedSku = "com.ma.chefchili.200dracoins";
            adapter.activity.purchaseCount = adapter.activity.coinCounts[0];
        } else if(this.position ==1) {
            adapter.activity.billingHelper.launchPurchaseFlow(adapter.activity, "com.ma.chefchili.500dracoins", adapter.activity.purchaseRequestCode, adapter.activity.purchaseListener);
            adapter.activity.selectedSku = "com.ma.chefchili.500dracoins";
            adapter.activity.purchaseCount = adapter.activity.coinCounts[1];
        } else if(this.position ==2) {
            adapter.activity.billingHelper.launchPurchaseFlow(adapter.activity, "com.ma.chefchili.1000dracoins", adapter.activity.purchaseRequestCode, adapter.activity.purchaseListener);
            adapter.activity.selectedSku = "com.ma.chefchili.1000dracoins";
            adapter.activity.purchaseCount = adapter.activity.coinCounts[2];
        } else {
            adapter.activity.purchaseCount = 0;
            adapter.activity.selectedSku = "";
        }
    }
}
