// Stand-in for the in-app billing helper over Google Play's billing service, which is not served
// here. Its store answers "unpaid": it owns only the products that a test's own call to
// setOwnedProducts names, and its purchase flow never takes a payment.
package com.zenvevia.amp.lib.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenvevia.amp.lib.util.LOG;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_ERROR_BASE = -1000;

    private static final Set<String> ownedProducts = new HashSet<>();

    private boolean debugLog;
    private boolean setupDone;
    private String asyncOperation;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    /**
     * The public key would check the store's signatures; the stand-in store signs nothing.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
    }

    /** For a test: the products that the store's account owns. */
    public static void setOwnedProducts(String... skus) {
        ownedProducts.clear();
        for (String sku : skus) {
            ownedProducts.add(sku);
        }
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        setupDone = true;
        logDebug("Billing set up");
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    /**
     * The owned products. moreSkus asks for details of more products, which the store has none
     * of.
     */
    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        if (!setupDone) {
            throw new IabException(new IabResult(IABHELPER_ERROR_BASE, "Billing is not set up"));
        }
        Inventory inventory = new Inventory();
        for (String sku : ownedProducts) {
            inventory.addPurchase(new Purchase(sku));
        }
        logDebug("Inventory: " + ownedProducts);
        return inventory;
    }

    /**
     * The store takes no payment: the purchase ends at once as unavailable, with no purchase.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        asyncOperation = "launchPurchaseFlow";
        logDebug("Purchase of " + sku + " refused");
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Billing unavailable for " + sku), null);
    }

    public void flagEndAsync() {
        logDebug("Ending async operation: " + asyncOperation);
        asyncOperation = null;
    }

    /**
     * The stand-in opens no store screen, so no activity result is its own.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        setupDone = false;
        asyncOperation = null;
    }

    private void logDebug(String msg) {
        if (debugLog) {
            LOG.INSTANCE.d(msg);
        }
    }
}
