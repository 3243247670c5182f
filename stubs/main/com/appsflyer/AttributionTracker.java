package com.appsflyer;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the attribution SDK facade: there is no attribution service here, so it logs
 * what it is handed and has no attribution id.
 */
public class AttributionTracker {
    private static final String TAG = "Attribution";

    public static void trackEvent(String event) {
        Log.i(TAG, "event " + event);
    }

    public static void trackPurchase(String purchaseType, double price, String currency, String orderId) {
        Log.i(TAG, "purchase " + purchaseType + " " + price + " " + currency + " " + orderId);
    }

    public static void setUserProperties(Map<String, String> properties) {
        Log.i(TAG, "properties " + properties);
    }

    // The attribution id: none without the service.
    public static String getAttributionId() {
        return null;
    }

    public static void onResume() {
        Log.i(TAG, "resume");
    }

    public static void onPause() {
        Log.i(TAG, "pause");
    }
}
