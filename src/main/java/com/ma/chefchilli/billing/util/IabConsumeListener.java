/*
 * Receives the outcome of consumeAsync together with the purchase it tried to consume.
 */
package com.ma.chefchilli.billing.util;

public interface IabConsumeListener {
    void onConsumeFinished(IabPurchase purchase, IabResult result);
}
