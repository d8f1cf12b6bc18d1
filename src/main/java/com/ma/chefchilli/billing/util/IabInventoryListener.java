/*
 * Receives a query's result and inventory; the inventory is empty whenever setup was not done.
 */
package com.ma.chefchilli.billing.util;

public interface IabInventoryListener {
    void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
