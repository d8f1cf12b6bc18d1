/*
 * Receives startSetup's result, posted to the main thread after the support check.
 */
package com.ma.chefchilli.billing.util;

public interface IabSetupListener {
    void onSetupFinished(IabResult result);
}
