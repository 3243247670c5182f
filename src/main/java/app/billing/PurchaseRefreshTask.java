/*
 * Queries current purchases of one type and, when subscriptions are supported, a second type. It
 * merges both lists into the first result and hands the combined result to the manager, logging
 * timings and response codes along the way.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import util.StringDecoder;

class PurchaseRefreshTask implements Runnable {
    final BillingManager manager;

    PurchaseRefreshTask(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Both elapsed-time logs measure from this single start point, so the second one reports
        // the total for both queries, not just the second.
        final long timestamp = System.currentTimeMillis();
        Purchase.PurchasesResult allPurchases = manager.billingClient.queryPurchases(StringDecoder.decode(new byte[]{}, ""));
        Logger.verbose(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + (System.currentTimeMillis() - timestamp) + StringDecoder.decode(new byte[]{}, ""));
        if (manager.isSubscriptionSupported()) {
            Purchase.PurchasesResult subscriptionPurchasesResult = manager.billingClient.queryPurchases(StringDecoder.decode(new byte[]{}, ""));
            Logger.verbose(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + (System.currentTimeMillis() - timestamp) + StringDecoder.decode(new byte[]{}, ""));
            Logger.verbose(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + subscriptionPurchasesResult.getResponseCode() + StringDecoder.decode(new byte[]{}, "") + subscriptionPurchasesResult.getPurchasesList().size());
            if (subscriptionPurchasesResult.getResponseCode() == 0) {
                // The second list is appended into the first result's list, so the merged result
                // keeps the first query's response code and billing result.
                allPurchases.getPurchasesList().addAll(subscriptionPurchasesResult.getPurchasesList());
            } else {
                Logger.error(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }
        } else if (allPurchases.getResponseCode() == 0) {
            Logger.verbose(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        } else {
            Logger.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + allPurchases.getResponseCode());
        }

        // Runs on every path, including failed queries, so handlePurchasesResult receives results
        // with a non-zero response code too.
        manager.handlePurchasesResult(allPurchases);
    }
}
