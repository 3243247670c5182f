/*
 * Receives purchase history for a PurchaseQueryTask and repackages it into the PurchasesResult
 * shape that the manager's handlePurchasesResult takes, so history results and current-purchase
 * queries share one handling path. A non-zero code is logged with its debug message instead.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

class PurchasesResultListener implements PurchaseHistoryResponseListener {

    final PurchaseQueryTask task;

    PurchasesResultListener(PurchaseQueryTask pt) {
        task = pt;
    }

    @Override
    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchasesList) {
        try {
            if (billingResult.getResponseCode() == 0) {
                // Convert the history records into Purchase objects
                List<Purchase> purchasesForSkuList = new ArrayList<>();
                // Each history record is rebuilt as a Purchase from its original JSON and
                // signature. If one record fails to convert, the outer catch drops the whole
                // batch.
                for (PurchaseHistoryRecord purchase : purchasesList) {
                    purchasesForSkuList.add(new Purchase(purchase.getOriginalJson(), purchase.getSignature()));
                }
                // The original billing result travels with the converted list, so
                // handlePurchasesResult sees the real response code.
                Purchase.PurchasesResult repackedResult = new Purchase.PurchasesResult(billingResult, purchasesForSkuList);
                Logger.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + billingResult + StringDecoder.decode(new byte[]{}, "") + repackedResult.getPurchasesList());
                task.manager.handlePurchasesResult(repackedResult);
            } else {
                Log.d(StringDecoder.decode(new byte[]{}, ""), String.format(StringDecoder.decode(new byte[]{}, ""), billingResult.getResponseCode(), billingResult.getDebugMessage()));
            }
        } catch (Exception ex) {
            // Any exception, including one from handlePurchasesResult, ends here after the stack
            // trace is printed and does not reach the billing library.
            ex.printStackTrace();
        }
    }
}
