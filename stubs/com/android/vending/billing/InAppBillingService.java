package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Play Store's in-app billing service and its purchase screen, a billing host
 * that is not rebuilt here. It keeps the owned purchases of the app in the app's preferences,
 * lists them, and owns a consumed purchase no more. It owns nothing until a test's own call to
 * addPurchase, and its purchase screen always ends cancelled: nothing is paid through it.
 */
public class InAppBillingService {
    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_USER_CANCELED = 1;
    public static final int RESPONSE_ITEM_NOT_OWNED = 8;

    private final SharedPreferences mOwned;

    public InAppBillingService(Context context) {
        mOwned = context.getSharedPreferences("in-app-billing-stand-in", Context.MODE_PRIVATE);
    }

    public int isBillingSupported(String packageName) {
        // This always answers 0. The Play billing service can instead answer with error codes,
        // such as billing unavailable.
        return RESPONSE_OK;
    }

    /**
     * The purchase data JSON of each owned purchase.
     */
    public List<String> getPurchases(String packageName) {
        List<String> purchases = new ArrayList<>();
        // A plain list is returned here, where the Play service returns a Bundle with
        // INAPP_PURCHASE_DATA_LIST and related lists.
        for (Object json : mOwned.getAll().values()) {
            purchases.add((String) json);
        }
        return purchases;
    }

    public Intent getBuyIntent(Context context, String packageName, String sku, String developerPayload) {
        // A plain Intent for the local screen is returned here, where the Play service returns a
        // Bundle holding a PendingIntent under BUY_INTENT.
        return new Intent(context, PurchaseScreen.class)
                .putExtra("productId", sku)
                .putExtra("developerPayload", developerPayload);
    }

    public int consumePurchase(String packageName, String purchaseToken) {
        if (!mOwned.contains(purchaseToken)) {
            return RESPONSE_ITEM_NOT_OWNED;
        }
        mOwned.edit().remove(purchaseToken).commit();
        return RESPONSE_OK;
    }

    /**
     * For tests only: makes the app own the SKU, as a paid purchase would.
     *
     * @return the purchase data JSON, as the purchase screen returns it in INAPP_PURCHASE_DATA
     */
    public String addPurchase(String sku) throws JSONException {
        String token = UUID.randomUUID().toString();
        String json = new JSONObject().put("productId", sku).put("purchaseToken", token)
                .put("purchaseState", 0).toString();
        mOwned.edit().putString(token, json).commit();
        return json;
    }

    /**
     * The purchase screen: the user does not pay, so it ends cancelled.
     */
    public static class PurchaseScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", RESPONSE_USER_CANCELED));
            finish();
        }
    }
}
