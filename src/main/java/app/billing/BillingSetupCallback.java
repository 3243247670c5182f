/*
 * Listens for the billing client's connection state and records it on the shared BillingManager.
 * When setup finishes with response code 0 it marks the manager connected and runs the optional
 * follow-up action given at construction.
 */
package app.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import util.StringDecoder;

class BillingSetupCallback implements BillingClientStateListener {

    final BillingManager manager;
    final Runnable successAction;

    BillingSetupCallback(BillingManager manager, Runnable successAction) {
        this.manager = manager;
        this.successAction = successAction;
    }

    @Override
    public void onBillingServiceDisconnected() {
        manager.connected = false;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        final int responseCode = billingResult.getResponseCode();
        Logger.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + responseCode);
        if (responseCode == 0) {
            manager.connected = true;
            if (successAction != null) {
                successAction.run();
            }
        }
        // Stored for every response code, including failures, so the manager keeps the latest
        // setup outcome even when connected stays false.
        manager.connectionState = responseCode;
    }
}
