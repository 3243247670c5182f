package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the store's billing client. There is no store here: this client sells the
 * products and holds the purchases that a test's own {@link #addProduct}/{@link #addPurchase}
 * calls give it, and none otherwise. It answers on the main looper, as the store does. A purchase
 * flow for a product it holds no purchase of cannot be paid and ends as the user canceling.
 */
public final class BillingClient {
    private static final String TAG = "BillingClient";
    private static final List<SkuDetails> PRODUCTS = new ArrayList<>();
    private static final List<Purchase> PURCHASES = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    // For tests only: a product the store sells.
    public static synchronized void addProduct(SkuDetails product) {
        PRODUCTS.add(product);
    }

    // For tests only: a purchase the store holds for the user.
    public static synchronized void addPurchase(Purchase purchase) {
        PURCHASES.add(purchase);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    // Connects.
    public void startConnection(final BillingClientStateListener stateListener) {
        // Always succeeds with code 0, at once. The real client can report setup errors or lose
        // the connection later.
        ready = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(BillingResult.of(0, "connected"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Reports every feature as supported, whatever the name and even before connecting. The real
     * client answers per feature.
     */
    public BillingResult isFeatureSupported(String feature) {
        return BillingResult.of(0, "supported");
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (SkuDetails product : PRODUCTS) {
                if (params.skus.contains(product.getSku()) && product.getType().equals(params.type)) {
                    found.add(product);
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(BillingResult.of(0, ""), found);
            }
        });
    }

    public Purchase.PurchasesResult queryPurchases(String type) {
        return new Purchase.PurchasesResult(BillingResult.of(0, ""), purchasesOf(type));
    }

    public void queryPurchaseHistoryAsync(String type, final PurchaseHistoryResponseListener historyListener) {
        final List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : purchasesOf(type)) {
            records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                historyListener.onPurchaseHistoryResponse(BillingResult.of(0, ""), records);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        Log.i(TAG, "purchase flow " + sku);
        final Purchase held = find(sku);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (held == null) {
                    listener.onPurchasesUpdated(BillingResult.of(1, "canceled: no payment here"), null);
                } else {
                    List<Purchase> purchases = new ArrayList<>();
                    purchases.add(held);
                    listener.onPurchasesUpdated(BillingResult.of(0, ""), purchases);
                }
            }
        });
        return BillingResult.of(0, "");
    }

    // Consuming removes the purchase from what the store holds.
    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener consumeListener) {
        final boolean owned;
        synchronized (BillingClient.class) {
            Purchase purchase = findByToken(params.purchaseToken);
            owned = purchase != null && PURCHASES.remove(purchase);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                consumeListener.onConsumeResponse(BillingResult.of(owned ? 0 : 8, owned ? "" : "not owned"), params.purchaseToken);
            }
        });
    }

    /**
     * Only checks that the token is held and marks nothing as acknowledged, unlike the real
     * client.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener ackListener) {
        final boolean owned = findByToken(params.purchaseToken) != null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ackListener.onAcknowledgePurchaseResponse(BillingResult.of(owned ? 0 : 8, owned ? "" : "not owned"));
            }
        });
    }

    private static synchronized List<Purchase> purchasesOf(String type) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : PURCHASES) {
            for (SkuDetails product : PRODUCTS) {
                if (product.getSku().equals(purchase.getSku()) && product.getType().equals(type)) {
                    found.add(purchase);
                }
            }
        }
        return found;
    }

    private static synchronized Purchase find(String sku) {
        for (Purchase purchase : PURCHASES) {
            if (purchase.getSku().equals(sku)) {
                return purchase;
            }
        }
        return null;
    }

    private static synchronized Purchase findByToken(String token) {
        for (Purchase purchase : PURCHASES) {
            if (purchase.getPurchaseToken().equals(token)) {
                return purchase;
            }
        }
        return null;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds even with no listener and without enablePendingPurchases. The real builder throws
         * IllegalArgumentException in both cases.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
