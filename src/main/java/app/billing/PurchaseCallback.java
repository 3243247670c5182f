/*
 * Consume-response handler for a single purchase. Only when the consume returns code 0 is the
 * purchase added to the manager's processedPurchases, reported to its listener and passed to
 * tracking. Any other code leaves the purchase unrecorded and sends no notification.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

import util.StringDecoder;

class PurchaseCallback implements ConsumeResponseListener {

    final BillingManager manager;
    final Purchase purchase;

    PurchaseCallback(BillingManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        if (billingResult.getResponseCode() == 0) {
            manager.processedPurchases.add(purchase);
            manager.listener.onPurchaseProcessed(purchase);

            // Tracking
            manager.trackPurchase(purchase, StringDecoder.decode(new byte[]{}, ""));
        }
    }
}
