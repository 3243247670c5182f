/*
 * Runnable carrying a SKU list, a SKU type and a caller's listener. When run, it builds query
 * parameters and starts an asynchronous SKU details query on the manager's billing client, with
 * replies routed through SkuDetailsCallback.
 */
package app.billing;

import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SkuDetailsQueryTask implements Runnable {
    final SkuDetailsResponseListener listener;
    /**
     * Raw List, passed unchanged to setSkusList.
     */
    final List skus;
    final String skuType;
    final BillingManager manager;

    SkuDetailsQueryTask(BillingManager manager, List skus, String skuType, SkuDetailsResponseListener listener) {
        this.manager = manager;
        this.skus = skus;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public void run() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skus).setType(skuType);
        manager.billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsCallback(this));
    }
}
