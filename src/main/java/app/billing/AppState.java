/*
 * Static holders that billing code reads for the current activity, user id and configuration.
 */
package app.billing;

import android.app.Activity;

public class AppState {
    /**
     * Read by trackPurchase for an application context; if it is null there, the
     * NullPointerException is swallowed by that method's last catch.
     */
    public static Activity currentActivity;
    /**
     * Copied into each PurchaseInfo built by BillingManager.handlePurchase; stays empty until
     * something assigns it.
     */
    public static String userId = "";
    public static BillingConfig config;
}
