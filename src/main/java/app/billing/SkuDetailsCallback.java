/*
 * Caches SKU details returned for a SkuDetailsQueryTask in the manager's skuDetailsMap, keyed by
 * SKU, then forwards the unchanged response to the listener the task was created with.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import util.StringDecoder;

import java.util.List;

class SkuDetailsCallback implements SkuDetailsResponseListener {

    final SkuDetailsQueryTask task;

    SkuDetailsCallback(SkuDetailsQueryTask t) {
        task = t;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult responseCode, List<SkuDetails> skuDetails) {
        if (responseCode.getResponseCode() == 0 && skuDetails != null) {
            // Writes happen under the map's own lock, so readers synchronizing on the same map see
            // whole updates. A repeated SKU replaces the earlier entry.
            synchronized (task.manager.skuDetailsMap) {
                for (SkuDetails details : skuDetails) {
                    Logger.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + details);
                    task.manager.skuDetailsMap.put(details.getSku(), details);
                }
            }
        }
        // Called for every outcome, including error codes and a null list, so the caller's
        // listener must handle both.
        task.listener.onSkuDetailsResponse(responseCode, skuDetails);
    }
}
