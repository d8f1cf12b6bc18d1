/*
 * Single-method listener that receives a Boolean result, which may be null.
 */
package com.ma.chefchilli.d;

public interface BooleanCallback {
    void onResult(Boolean result);
}
