package com.appsflyer;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the attribution SDK facade: there is no attribution service here, so it logs
 * what it is handed and has no attribution id.
 */
public class l_2 {
    private static final String TAG = "Attribution";

    // Tracks an event by name.
    public static void Pb(String event) {
        Log.i(TAG, "event " + event);
    }

    // Tracks a purchase.
    public static void b(String purchaseType, double price, String currency, String orderId) {
        Log.i(TAG, "purchase " + purchaseType + " " + price + " " + currency + " " + orderId);
    }

    // Sets user properties.
    public static void m(Map<String, String> properties) {
        Log.i(TAG, "properties " + properties);
    }

    // The attribution id: none without the service.
    public static String Jk() {
        return null;
    }

    public static void onResume() {
        Log.i(TAG, "resume");
    }

    public static void onPause() {
        Log.i(TAG, "pause");
    }
}
