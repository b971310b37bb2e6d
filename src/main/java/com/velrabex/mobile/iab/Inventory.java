/*
 * Keeps purchases in a map keyed by SKU. addPurchase is package-private, so only the iab package
 * fills it, and a second purchase of the same SKU replaces the first.
 */
package com.velrabex.mobile.iab;

import java.util.HashMap;
import java.util.Map;

/**
 * The owned purchases found by an inventory query, by SKU.
 */
public class Inventory {
    private final Map<String, Purchase> mPurchaseMap = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return mPurchaseMap.containsKey(sku);
    }

    void addPurchase(Purchase purchase) {
        mPurchaseMap.put(purchase.getSku(), purchase);
    }
}
