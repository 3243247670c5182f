/*
 * Runnable that asks the manager's billing client to consume one purchase token asynchronously.
 * The result goes to the listener given at construction, not back to this task, and billingClient
 * is read when the task runs rather than when it is built.
 */
package app.billing;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;

class ConsumeTask implements Runnable {

    final BillingManager manager;
    final String purchaseToken;
    final ConsumeResponseListener listener;

    ConsumeTask(BillingManager man, String token, ConsumeResponseListener l) {
        manager = man;
        purchaseToken = token;
        listener = l;
    }

    @Override
    public void run() {
        ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken);
        manager.billingClient.consumeAsync(consumeParams.build(), listener);
    }
}
