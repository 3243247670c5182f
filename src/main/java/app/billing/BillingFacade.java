/*
 * Keeps one static instance for the current activity. init makes it, destroying the previous
 * instance's manager first. The manager's first connection arrives as onStop, which marks init as
 * succeeded and runs refresh: a details query for each product list given to setSkus, then a
 * purchases query. onSkuDetailsResponse counts the answers down and calls onBillingReady after the
 * last one. A processed purchase reaches the listener signed first, then plain. The static helpers
 * do nothing, or give an empty value, while no instance exists.
 */
package app.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's billing: it owns the {@link BillingManager} of the current activity, queries the
 * details of the products it was given, and turns the manager's callbacks into
 * {@link BillingListener} calls.
 */
public class BillingFacade implements BillingManager.BillingListener, SkuDetailsResponseListener {
    private static final String TAG = "BillingFacade";
    private static BillingFacade instance;
    /**
     * Set by setSkus and static, so they survive a new instance made by init; a null list is not
     * queried.
     */
    private static String[] subsSkus;
    private static String[] inappSkus;

    private final BillingManager manager;
    private final BillingListener listener;
    private boolean initSuccess;
    /**
     * The number of details answers still expected from the latest queryDetails.
     */
    private int pendingQueries;

    private BillingFacade(Activity activity, BillingListener listener) {
        this.listener = listener;
        manager = new BillingManager(activity, this);
    }

    public static void init(Activity activity, BillingListener listener) {
        if (instance != null) {
            instance.manager.destroy();
        }
        // Stored so onDestroy can tell whether the activity that is ending owns the instance.
        AppState.currentActivity = activity;
        instance = new BillingFacade(activity, listener);
    }

    public static void onResume(Activity activity) {
        if (instance != null && instance.initSuccess) {
            instance.manager.queryPurchases();
        }
    }

    public static void onDestroy(Activity activity) {
        // When an older activity's onDestroy comes after a newer init, the newer instance is left
        // in place.
        if (instance != null && AppState.currentActivity == activity) {
            instance.manager.destroy();
            instance = null;
        }
    }

    public static boolean isBillingInitSuccess() {
        return instance != null && instance.initSuccess;
    }

    // The game names the product by its id in a JSON object.
    public static void launchBillingFlow(String productInfo) {
        if (instance == null) {
            return;
        }
        try {
            String sku = new JSONObject(productInfo).getString("productId");
            // For {"productId":"gold"} the sku is gold; a false from purchase is only logged.
            if (!instance.manager.purchase(sku)) {
                Log.w(TAG, "not for sale now: " + sku);
            }
        } catch (JSONException e) {
            Log.e(TAG, "bad product info " + productInfo);
        }
    }

    public static void setDeveloperPayload(String payload) {
        AppState.userId = payload;
    }

    public static void setSkus(String[] subs, String[] inapp) {
        subsSkus = subs;
        inappSkus = inapp;
    }

    // Queries the products' details, then the purchases the store holds.
    public static void refresh() {
        if (instance == null || !instance.initSuccess) {
            return;
        }
        instance.queryDetails();
        instance.manager.queryPurchases();
    }

    public static String getPrice(String sku) {
        // Gives empty text before init, as getPriceAmount gives 0.
        return instance == null ? "" : instance.manager.getPrice(sku);
    }

    public static long getPriceAmount(String sku) {
        SkuDetails details = instance == null ? null : instance.manager.getSkuDetails(sku);
        // The amount is in micros, so a price of 0.99 comes back as 990000.
        return details == null ? 0 : details.getPriceAmountMicros();
    }

    public static boolean isSubscription(String sku) {
        return instance != null && instance.manager.isSubscriptionSku(sku);
    }

    private void queryDetails() {
        // With both lists set this gives 2, so onBillingReady waits for both answers. With neither
        // set it gives 0, no query is made and onBillingReady is not called.
        pendingQueries = (inappSkus != null ? 1 : 0) + (subsSkus != null ? 1 : 0);
        if (inappSkus != null) {
            manager.querySkuDetails(BillingClient.SkuType.INAPP, Arrays.asList(inappSkus), this);
        }
        if (subsSkus != null) {
            manager.querySkuDetails(BillingClient.SkuType.SUBS, Arrays.asList(subsSkus), this);
        }
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
        // The result and details are not read here; each answer only counts down.
        if (--pendingQueries == 0) {
            listener.onBillingReady();
        }
    }

    // The first connection is set up.
    @Override
    public void onStop() {
        initSuccess = true;
        refresh();
    }

    @Override
    public void onBillingResponse(int response) {
        // 0 is BillingClient's OK code; any other code goes to the listener.
        if (response != 0) {
            listener.onBillingError(response);
        }
    }

    @Override
    public void onPurchaseProcessed(Purchase purchase) {
        // The signed call comes before onPurchased for the same purchase JSON.
        listener.onPurchaseSigned(purchase.getOriginalJson(), purchase.getSignature());
        listener.onPurchased(purchase.getOriginalJson());
    }

    @Override
    public void onConsumeFinished(String purchaseToken, int code) {
        Log.d(TAG, "consumed " + purchaseToken + ": " + code);
    }
}
