/*
 * Wraps a Play Billing client for one activity: it connects on construction, runs queued work
 * through runWhenReady once connected, and caches SkuDetails in skuDetailsMap for price, title,
 * type and purchase lookups. Purchases arrive in onPurchasesUpdated, either from the client or
 * replayed by handlePurchasesResult with a synthetic OK result. Each completed purchase is then
 * acknowledged when it is a subscription, or consumed otherwise. trackPurchase reports a
 * purchase's price to two analytics hooks. Calls to launchBillingFlow return false until
 * connectionState is 0, and no shown method sets that field.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.PurchaseInfo;
import util.StringDecoder;

public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Keyed by product id; every reader here locks on this map, so any writer should also lock on
     * it.
     */
    final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    public final static int NOT_SET = -1;
    private final Activity mActivity;
    final BillingListener listener;
    /**
     * Emptied by handlePurchasesResult before a fresh purchase list is replayed.
     */
    final Set<Purchase> processedPurchases = new HashSet<>();
    /**
     * Holds the last setup response code; NOT_SET (-1) means no setup result yet, and
     * isBillingReady treats only 0 as ready.
     */
    int connectionState = NOT_SET;
    boolean connected;
    /**
     * Created lazily by queueSkuDetails; it has no lock, so it should be used from one thread.
     */
    private Set<String> pendingSkus;
    BillingClient billingClient;

    private static final String DEFAULT_TYPE = StringDecoder.decode(new byte[]{}, "");

    public BillingManager(Activity activity, BillingListener listener) {
        Logger.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        mActivity = activity;
        this.listener = listener;
        // Pending purchases are enabled and this object is registered as the purchase listener
        // before the first connection attempt.
        billingClient = BillingClient.newBuilder(mActivity).enablePendingPurchases().setListener(this).build();
        Logger.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        startConnection(new StopTask(this));
    }

    public interface ResponseListener {
        void onResponse(int response);
    }

    public interface BillingListener {
        void onPurchaseProcessed(Purchase purchase);

        void onConsumeFinished(String purchaseToken, int code);

        void onBillingResponse(int response);

        void onStop();
    }

    // Runs the task right away when connected, otherwise once the connection is set up.
    private void runWhenReady(Runnable runnable) {
        if (connected) {
            runnable.run();
        } else {
            startConnection(runnable);
        }
    }

    public int getConnectionState() {
        return connectionState;
    }

    /**
     * 0 is the library's OK response code, so this is true only after a successful setup.
     */
    boolean isBillingReady() {
        return connectionState == 0;
    }

    public boolean isSubscriptionSupported() {
        BillingResult billingResult = billingClient.isFeatureSupported(StringDecoder.decode(new byte[]{}, ""));
        if (billingResult.getResponseCode() != 0) {
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, "") + billingResult.getResponseCode());
        }
        // Feature checks are synchronous, so this needs a client that is not null and not yet
        // destroyed.
        return billingResult.getResponseCode() == 0;
    }

    public void queryPurchases() {
        runWhenReady(new PurchaseRefreshTask(this));
    }

    public String getSkuTitle(String purchaseId) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(purchaseId)) {
                SkuDetails skuDetails = skuDetailsMap.get(purchaseId);
                // Gives "" both for an unknown id and for an id mapped to null.
                return skuDetails != null ? skuDetails.getTitle() : "";
            }
        }
        return "";
    }

    /**
     * Returns false without starting anything if the product's details were never cached; the lock
     * is held while the flow is launched.
     */
    public boolean purchase(String sku) {
        synchronized (skuDetailsMap) {
            if (!skuDetailsMap.containsKey(sku)) {
                return false;
            }
            return launchBillingFlow(skuDetailsMap.get(sku));
        }
    }

    public String getPrice(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                SkuDetails skuDetails = skuDetailsMap.get(sku);
                return skuDetails != null ? skuDetails.getPrice() : "";
            }
        }
        return "";
    }

    public void consume(String sku) {
        runWhenReady(new PurchaseQueryTask(this, sku));
    }

    public SkuDetails getSkuDetails(String purchaseId) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(purchaseId)) {
                return skuDetailsMap.get(purchaseId);
            }
        }
        return null;
    }

    /**
     * Uses the cached product type when available, otherwise falls back to a prefix test on the id
     * itself.
     */
    public boolean isSubscriptionSku(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                return TextUtils.equals(skuDetailsMap.get(sku).getType(), StringDecoder.decode(new byte[]{}, ""));
            }
            return sku.startsWith(StringDecoder.decode(new byte[]{}, ""));
        }
    }

    public void destroy() {
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, ""));
        // The client is ended and nulled only when ready; an unready client is left in place.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    public Context getContext() {
        return mActivity;
    }

    /**
     * Each call registers a new setup callback that carries the given task.
     */
    public void startConnection(final Runnable runnable) {
        billingClient.startConnection(new BillingSetupCallback(this, runnable));
    }

    /**
     * Skips ids already queued, so a second request for the same productId does nothing;
     * productType is not passed to the task.
     */
    public void queueSkuDetails(final String productId, final String productType) {
        if (pendingSkus == null) {
            pendingSkus = new HashSet<>();
        } else {
            if (pendingSkus.contains(productId)) {
                Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
        }
        pendingSkus.add(productId);
        ConsumeListener listener = new ConsumeListener(this);
        runWhenReady(new ConsumeTask(this, productId, listener));
    }

    /**
     * Only purchases in state 1 (PURCHASED) go on; pending or unknown ones return early without
     * acknowledgement or consumption.
     */
    private void handlePurchase(final Purchase purchase) {
        PurchaseInfo result = new PurchaseInfo();
        result.uid = AppState.userId;
        result.sku = purchase.getSku();
        Logger.debug(TAG, String.format(StringDecoder.decode(new byte[]{}, ""), purchase.getPurchaseTime(), purchase.getPurchaseState(), purchase.isAcknowledged()));
        if (purchase.getPurchaseState() != 1) {
            return;
        }
        // Subscriptions must be acknowledged so they are kept; other products are consumed so they
        // can be bought again.
        if (isSubscriptionPurchase(purchase)) {
            AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(acknowledgeParams, new PurchaseAckListener(this, purchase));
        } else {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.consumeAsync(consumeParams, new PurchaseCallback(this, purchase));
        }
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, "") + purchase + StringDecoder.decode(new byte[]{}, "") + purchase.getSignature() + purchase.getOriginalJson());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int response = billingResult.getResponseCode();
        // The listener sees every response code, including errors and cancellations, before the
        // purchases are handled.
        listener.onBillingResponse(response);
        if (response == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (response == 1) {
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, ""));
            Toast.makeText(mActivity, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        } else {
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, "") + response + billingResult.getDebugMessage());
        }
    }

    public void querySkuDetails(final String productType, final List<String> products, final SkuDetailsResponseListener listener) {
        runWhenReady(new SkuDetailsQueryTask(this, products, productType, listener));
    }

    /**
     * Replays a queried purchase list through onPurchasesUpdated by building an OK BillingResult,
     * so queried and live purchases share one handling path.
     */
    final void handlePurchasesResult(Purchase.PurchasesResult result) {
        // A destroyed manager, whose client is null, or a failed query stops here without touching
        // processedPurchases.
        if (billingClient == null || result.getResponseCode() != 0) {
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, "") + result.getResponseCode() + StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, ""));

        processedPurchases.clear();
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.setResponseCode(0);
        BillingResult billingResult = builder.build();
        onPurchasesUpdated(billingResult, result.getPurchasesList());
    }

    /**
     * Start a purchase flow
     */
    public boolean launchBillingFlow(final SkuDetails skuDetails) {
        // Checks connectionState rather than the connected flag, and never queues a connection
        // attempt.
        if (!isBillingReady()) return false;
        BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        BillingResult billingResult = billingClient.launchBillingFlow(mActivity, purchaseParams);
        return billingResult.getResponseCode() == 0;
    }

    /**
     * Does nothing for a null purchase or one whose SkuDetails were never cached, since price and
     * currency come from those details.
     */
    final void trackPurchase(final Purchase purchase, String type) {
        if (purchase == null) {
            return;
        }
        final SkuDetails skuDetails = getSkuDetails(purchase.getSku());

        if (skuDetails == null) {
            return;
        }
        String purchaseType = StringDecoder.decode(new byte[]{}, "");
        if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, ""))) {
            purchaseType = StringDecoder.decode(new byte[]{}, "");
        }
        // Micros are millionths of a currency unit, for example 1990000 gives 1.99.
        double price = skuDetails.getPriceAmountMicros() / 1000000.0;
        String currency = skuDetails.getPriceCurrencyCode();
        String orderId = purchase.getOrderId();
        // TRACK
        try {
            com.appsflyer.AttributionTracker.trackPurchase(purchaseType, price, currency, orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Looked up by reflection and invoked as a static method (null receiver) taking a
            // Context and two strings.
            Class<?> c = Class.forName(StringDecoder.decode(new byte[]{}, ""));
            Method method = c.getMethod(StringDecoder.decode(new byte[]{}, ""), Context.class, String.class, String.class);
            method.invoke(null, AppState.currentActivity.getApplicationContext(), purchaseType, skuDetails.getPrice() + StringDecoder.decode(new byte[]{}, "") + currency + StringDecoder.decode(new byte[]{}, "") + skuDetails.getPriceAmountMicros());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same type test as isSubscriptionSku, applied to the purchase's product id.
     */
    public boolean isSubscriptionPurchase(final Purchase purchase) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(purchase.getSku())) {
                return TextUtils.equals(skuDetailsMap.get(purchase.getSku()).getType(), StringDecoder.decode(new byte[]{}, ""));
            } else {
                return purchase.getSku().startsWith(StringDecoder.decode(new byte[]{}, ""));
            }
        }
    }
}
