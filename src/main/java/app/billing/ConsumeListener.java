/*
 * Forwards each consume result to the manager's listener, passing the purchase token and the raw
 * response code whether the consume succeeded or not.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

class ConsumeListener implements ConsumeResponseListener {

    final BillingManager manager;

    ConsumeListener(BillingManager man) {
        manager = man;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        manager.listener.onConsumeFinished(purchaseToken, billingResult.getResponseCode());
    }
}
