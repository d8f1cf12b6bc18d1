/*
 * Called once per purchase attempt, either directly on an early failure or from
 * handleActivityResult.
 */
package com.ma.chefchilli.billing.util;

/** purchase is null when result is a failure. */
public interface IabPurchaseListener {
    void onIabPurchaseFinished(IabResult result, IabPurchase purchase);
}
