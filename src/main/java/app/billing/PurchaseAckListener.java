/*
 * Handles the reply to a purchase acknowledgement: it records the purchase in processedPurchases,
 * notifies the manager's listener, then passes the purchase to tracking when it has an order id.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import util.StringDecoder;

class PurchaseAckListener implements AcknowledgePurchaseResponseListener {

    final BillingManager manager;
    final Purchase purchase;

    PurchaseAckListener(BillingManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Runs for every response code, so the purchase is recorded and reported regardless of the
        // acknowledgement's outcome.
        manager.processedPurchases.add(purchase);
        manager.listener.onPurchaseProcessed(purchase);
        // TextUtils.isEmpty covers both null and empty, so tracking is skipped for a null purchase
        // or a missing order id.
        if (purchase != null && !TextUtils.isEmpty(purchase.getOrderId())) {
            // Tracking
            manager.trackPurchase(purchase, StringDecoder.decode(new byte[]{}, ""));
        }
    }
}
