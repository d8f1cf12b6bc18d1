/*
 * Single-method listener that is handed one primitive int result, so it is never null.
 */
package com.ma.chefchilli.d;

// Callback interface
public interface IntCallback {
    void onResult(int result);
}
