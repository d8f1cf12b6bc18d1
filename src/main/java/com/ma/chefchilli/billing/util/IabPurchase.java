/*
 * Parses the purchase JSON once at construction into SKU, payload, token and order id, and keeps
 * the raw text for toString.
 */
package com.ma.chefchilli.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it (its INAPP_PURCHASE_DATA JSON).
 */
public class IabPurchase {
    private final String originalJson;
    private final String sku;
    private final String payload;
    private final String token;
    private final String orderId;

    public IabPurchase(String jsonPurchaseInfo) throws JSONException {
        originalJson = jsonPurchaseInfo;
        // optString yields an empty string for a missing key, so only malformed JSON throws, and
        // absent fields never come back as null.
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        orderId = o.optString("orderId");
        sku = o.optString("productId");
        payload = o.optString("developerPayload");
        token = o.optString("purchaseToken");
    }

    public String getSku() {
        return sku;
    }

    public String getPayload() {
        return payload;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "IabPurchase(order " + orderId + "): " + originalJson;
    }
}
