/*
 * Runnable that requests purchase history of one product type from the billing client and hands
 * the reply to a PurchasesResultListener holding this task.
 */
package app.billing;

import util.StringDecoder;

class PurchaseQueryTask implements Runnable {
    final BillingManager manager;
    final String type;

    PurchaseQueryTask(BillingManager manager, String type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public void run() {
        // When the type matches this value and the manager reports no subscription support, the
        // task returns without querying, so no result callback runs.
        if (type.equals(StringDecoder.decode(new byte[]{}, ""))) {
            if (!manager.isSubscriptionSupported()) {
                return;
            }
        }
        manager.billingClient.queryPurchaseHistoryAsync(type, new PurchasesResultListener(this));
    }
}
