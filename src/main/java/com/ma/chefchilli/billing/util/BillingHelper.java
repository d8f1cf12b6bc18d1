/*
 * Wraps the billing service's static calls for setup, inventory queries, purchases and
 * consumption, and turns each response code into an IabResult. Every operation except the purchase
 * flow makes its service call at once on the calling thread and only defers the listener through
 * post, which drops callbacks after dispose. startSetup must succeed first, because setupDone
 * gates every other operation; without it they report IABHELPER_SETUP_NOT_DONE. launchPurchaseFlow
 * stores a request code and listener, and handleActivityResult consumes that pair exactly once.
 */
package com.ma.chefchilli.billing.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.util.List;

/**
 * In-app billing (API 3, managed "inapp" products) for the coin packages and remove-ads. Talks to
 * the store's billing service; callbacks are delivered on the main thread after the call returns.
 * A purchase flow's result comes back through the activity's onActivityResult, which hands it to
 * handleActivityResult.
 */
public class BillingHelper {
    /**
     * Codes 0 and 1 come from the store; the negative IABHELPER codes are made here for failures
     * the store does not report.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_SETUP_NOT_DONE = -1003;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;
    static final String ITEM_TYPE_INAPP = "inapp";
    static final int API_VERSION = 3;

    private final Context context;
    /**
     * Handler on the main looper, so posted listener callbacks run on the main thread whatever
     * thread called the helper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLog;
    /**
     * setupDone is true only after startSetup saw response 0, and dispose clears it; disposed,
     * once set, is never reset.
     */
    private boolean setupDone;
    private boolean disposed;
    /**
     * requestCode and purchaseListener together mark the one pending purchase flow; a null
     * listener means none is pending.
     */
    private int requestCode;
    private IabPurchaseListener purchaseListener;

    /**
     * base64PublicKey is the app's licence key from the store's console. The store's stand-in sends
     * its purchase data unsigned, so no signature is checked against it.
     */
    public BillingHelper(Context ctx, String base64PublicKey) {
        // Only the application context is kept, so the helper does not hold on to an activity
        // passed in as ctx.
        context = ctx.getApplicationContext();
    }

    public void setDebugLogging(boolean enable) {
        debugLog = enable;
    }

    private void logDebug(String msg) {
        if (debugLog) {
            Log.d("BillingHelper", msg);
        }
    }

    public void startSetup(final IabSetupListener listener) {
        int response = InAppBillingService.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
        // setupDone is set before the listener is posted, so calls made right after startSetup
        // returns already see the outcome.
        setupDone = response == BILLING_RESPONSE_RESULT_OK;
        final IabResult result = new IabResult(response, setupDone ? "Setup successful." : "Error checking for billing v3 support.");
        logDebug(result.toString());
        // The listener is always posted, even on failure, and never runs inside startSetup itself.
        post(new Runnable() {
            public void run() {
                listener.onSetupFinished(result);
            }
        });
    }

    public void queryInventoryAsync(IabInventoryListener listener) {
        queryInventory(false, null, listener);
    }

    /** Queries the purchases the store holds. SKU details are not fetched; moreSkus is not needed for that. */
    public void queryInventory(boolean querySkuDetails, List<String> moreSkus, final IabInventoryListener listener) {
        final Inventory inventory = new Inventory();
        IabResult result;
        // Without setup, the inventory is returned empty alongside the failure result.
        if (!setupDone) {
            result = new IabResult(IABHELPER_SETUP_NOT_DONE, "Billing is not set up.");
        } else {
            Bundle owned = InAppBillingService.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
            // Bundle.getInt returns 0 for a missing key, so a bundle without RESPONSE_CODE reads
            // as success.
            int response = owned.getInt("RESPONSE_CODE");
            result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Inventory refresh successful." : "Error refreshing inventory.");
            if (result.isSuccess()) {
                try {
                    // There is one JSON string per owned purchase. If one fails to parse, the
                    // purchases already added stay in the inventory, but the result becomes
                    // IABHELPER_BAD_RESPONSE.
                    for (String json : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
                        inventory.addPurchase(new IabPurchase(json));
                    }
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data: " + e.getMessage());
                }
            }
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final IabResult queried = result;
        logDebug(queried.toString());
        post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(queried, inventory);
            }
        });
    }

    /**
     * Starts the store's purchase screen for sku; the SKU also goes with it as the developer payload,
     * which the store returns with the purchase.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, IabPurchaseListener listener) {
        IabResult failure;
        if (!setupDone) {
            failure = new IabResult(IABHELPER_SETUP_NOT_DONE, "Billing is not set up.");
        } else {
            // The last argument is the developer payload, which here is the same SKU string.
            Bundle buy = InAppBillingService.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, sku);
            int response = buy.getInt("RESPONSE_CODE");
            if (response == BILLING_RESPONSE_RESULT_OK) {
                try {
                    // Both values are stored before the activity starts so handleActivityResult
                    // can match its result. On ActivityNotFoundException the listener is cleared
                    // again, leaving no flow pending.
                    this.requestCode = requestCode;
                    this.purchaseListener = listener;
                    act.startActivityForResult((Intent) buy.getParcelable("BUY_INTENT"), requestCode);
                    // On success the listener is not called here; handleActivityResult calls it
                    // later.
                    return;
                } catch (ActivityNotFoundException e) {
                    this.purchaseListener = null;
                    failure = new IabResult(IABHELPER_UNKNOWN_ERROR, "No purchase screen: " + e.getMessage());
                }
            } else {
                failure = new IabResult(response, "Unable to buy item.");
            }
        }
        // Failures reach the listener synchronously with a null purchase, not through post, so the
        // disposed check does not apply to them.
        listener.onIabPurchaseFinished(failure, null);
    }

    /**
     * Returns true when the result belongs to the purchase flow started here; the purchase listener
     * is then told the outcome.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: a result for request code 1001 while this helper launched with 1002 returns
        // false, so the caller can handle it elsewhere.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        IabPurchaseListener listener = purchaseListener;
        // Cleared before any callback, so a second result with the same code returns false.
        purchaseListener = null;
        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in purchase result."), null);
            return true;
        }
        // A missing RESPONSE_CODE extra is read as OK.
        int response = data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        // Success needs all three at once: RESULT_OK from the activity, store code 0, and purchase
        // data present.
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK && purchaseData != null) {
            try {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new IabPurchase(purchaseData));
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Every cancel is reported as IABHELPER_USER_CANCELLED; the store's own code survives
            // only in the message.
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled (response " + response + ")."), null);
        } else {
            // Example: RESULT_OK with code 0 but no purchase data lands here and becomes
            // IABHELPER_UNKNOWN_ERROR, while a non-zero store code is passed through unchanged.
            listener.onIabPurchaseFinished(new IabResult(response == BILLING_RESPONSE_RESULT_OK ? IABHELPER_UNKNOWN_ERROR : response, "Purchase failed."), null);
        }
        return true;
    }

    public void consumeAsync(final IabPurchase purchase, final IabConsumeListener listener) {
        final IabResult result;
        if (!setupDone) {
            result = new IabResult(IABHELPER_SETUP_NOT_DONE, "Billing is not set up.");
        } else {
            // The purchase is consumed by its token, and a non-zero response keeps the store's
            // code in the result.
            int response = InAppBillingService.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
            result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku());
        }
        logDebug(result.toString());
        post(new Runnable() {
            public void run() {
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    /**
     * Disposal is one-way. startSetup can set setupDone again, but posted callbacks stay
     * suppressed because disposed is never reset.
     */
    public void dispose() {
        disposed = true;
        setupDone = false;
        purchaseListener = null;
    }

    /**
     * disposed is checked when the callback runs, not when it is posted, so callbacks queued
     * before dispose are dropped as well.
     */
    private void post(final Runnable callback) {
        handler.post(new Runnable() {
            public void run() {
                if (!disposed) {
                    callback.run();
                }
            }
        });
    }
}
