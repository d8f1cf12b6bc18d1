/*
 * Owned purchases keyed by SKU; only the billing package can add to it, since addPurchase is
 * package-private.
 */
package com.ma.chefchilli.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the store holds for this app, by SKU.
 */
public class Inventory {
    private final Map<String, IabPurchase> purchases = new HashMap<String, IabPurchase>();

    void addPurchase(IabPurchase purchase) {
        // A later purchase with the same SKU replaces the earlier one.
        purchases.put(purchase.getSku(), purchase);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    /** Returns null when nothing is owned under sku. */
    public IabPurchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
