/*
 * Wraps InAppBillingService in a listener-based flow. startSetup creates the service and must run
 * before any other call, because every other method reads mService. queryInventoryAsync and
 * consumeAsync each copy mService, run the service call on a new thread and post their listener
 * back through mHandler to the main looper. launchPurchaseFlow stores a request code and listener,
 * and handleActivityResult uses them once when the matching result arrives. dispose clears both,
 * so later results are ignored.
 */
package com.velrabex.mobile.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.velrabex.mobile.util.MyLog;

import org.json.JSONException;

import java.util.List;

/**
 * Talks to the in-app billing service: setup, inventory queries, the purchase flow and consuming.
 * Queries and consumes run off the main thread; their listeners are answered on the main thread.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    /**
     * Marks results the service never sent: missing intent data, missing purchase JSON, or JSON
     * that fails to parse.
     */
    public static final int IABHELPER_BAD_RESPONSE = -1002;

    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Context mContext;
    /**
     * Bound to the main looper, so listener callbacks posted from worker threads run on the UI
     * thread, whichever thread called the helper.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog = false;
    private InAppBillingService mService;
    /**
     * Holds the request code and listener of the one purchase flow under way; a second launch
     * replaces both, so only the latest listener is answered.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /**
     * @param base64PublicKey the app's key for purchase signatures; the billing service in use signs
     *                        no purchase, so none is verified
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        // Only the application context is kept, so the helper does not hold the activity that
        // created it.
        mContext = ctx.getApplicationContext();
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    private void logDebug(String msg) {
        if (mDebugLog) {
            MyLog.log("IabHelper", msg);
        }
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        logDebug("Starting in-app billing setup.");
        // A new service is made on every call, and the listener is answered synchronously, on the
        // calling thread, before startSetup returns.
        mService = new InAppBillingService(mContext);
        int response = mService.isBillingSupported(mContext.getPackageName());
        IabResult result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                ? "Setup successful." : "Billing is not supported.");
        logDebug(result.toString());
        listener.onIabSetupFinished(result);
    }

    /**
     * Asks the billing service for the owned purchases of the given SKUs. SKU details are not
     * queried, whatever querySkuDetails says: nothing reads them.
     */
    public void queryInventoryAsync(boolean querySkuDetails, final List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        // Read once here, on the calling thread; the worker never reads mService, so a later
        // dispose or setup does not change which service it calls.
        final InAppBillingService service = mService;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                try {
                    // Every owned purchase is parsed, and only those whose SKU appears in moreSkus
                    // enter the inventory. The first JSON that fails to parse ends the loop;
                    // purchases already added stay in the inventory, and the result becomes
                    // IABHELPER_BAD_RESPONSE.
                    for (String json : service.getPurchases(mContext.getPackageName())) {
                        Purchase purchase = new Purchase(json);
                        if (moreSkus.contains(purchase.getSku())) {
                            inventory.addPurchase(purchase);
                        }
                    }
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
                }
                logDebug(result.toString());
                // A final copy is needed because the posted Runnable can only capture effectively
                // final locals, and result may be reassigned in the catch.
                final IabResult queryResult = result;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(queryResult, inventory);
                    }
                });
            }
        }).start();
    }

    /**
     * Opens the billing service's purchase screen; its result comes back to the activity's
     * onActivityResult, which hands it to handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        logDebug("Launching purchase flow for " + sku);
        // Kept for handleActivityResult to match, until that call or dispose clears the listener.
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        act.startActivityForResult(mService.getBuyIntent(act, mContext.getPackageName(), sku, extraData), requestCode);
    }

    /**
     * Takes the result of the purchase screen; any other request code is left to the caller.
     *
     * @return true if the result was handled
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that is not ours, or that arrives with no flow waiting, returns false so the
        // activity handles it itself. A repeated result for the same code also returns false,
        // because the listener is cleared below.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before the listener runs, so a listener that starts a new purchase flow keeps
        // its new listener afterwards.
        mPurchaseListener = null;
        // A missing RESPONSE_CODE extra counts as OK; a missing intent counts as a bad response.
        int response = data == null ? IABHELPER_BAD_RESPONSE
                : data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data == null ? null : data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        Purchase purchase = null;
        // The cases are checked in order. A result code other than RESULT_OK always reports
        // user-cancelled, whatever the intent said. An OK response with no purchase JSON, or with
        // JSON lacking productId or purchaseToken, becomes IABHELPER_BAD_RESPONSE. A non-OK
        // response code from the intent passes through unchanged. Example: RESULT_OK, no
        // RESPONSE_CODE extra and valid JSON give response 0 and a Purchase.
        if (resultCode != Activity.RESULT_OK) {
            response = BILLING_RESPONSE_RESULT_USER_CANCELED;
        } else if (response == BILLING_RESPONSE_RESULT_OK && purchaseData == null) {
            response = IABHELPER_BAD_RESPONSE;
        } else if (response == BILLING_RESPONSE_RESULT_OK) {
            try {
                purchase = new Purchase(purchaseData);
            } catch (JSONException e) {
                response = IABHELPER_BAD_RESPONSE;
            }
        }
        // The message depends only on whether a purchase was parsed; callers decide success with
        // isFailure, not by reading the text.
        IabResult result = new IabResult(response, purchase != null ? "Purchase successful." : "Purchase not completed.");
        logDebug(result.toString());
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        // Read once here, as in queryInventoryAsync, so the worker is not affected by a later
        // dispose.
        final InAppBillingService service = mService;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The service's response code passes through unchanged, and the listener gets the
                // same Purchase object it was given.
                int response = service.consumePurchase(mContext.getPackageName(), purchase.getToken());
                final IabResult result = new IabResult(response, "Consume of " + purchase.getSku());
                logDebug(result.toString());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, result);
                    }
                });
            }
        }).start();
    }

    /**
     * Disconnects from the billing service; operations under way end with the service they began
     * with.
     */
    public void dispose() {
        logDebug("Disposing.");
        // A new startSetup is needed before further use; a purchase result arriving after this
        // makes handleActivityResult return false.
        mService = null;
        mPurchaseListener = null;
    }
}
