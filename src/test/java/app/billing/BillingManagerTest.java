/*
 * Tests how BillingManager handles purchases from the store stub. After product details load, it
 * tells subscriptions from items by whether details exist. On each purchases update it processes
 * only purchases the store still holds. An item is consumed and so drops out of the store, while a
 * subscription stays and is processed again on the next update.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import harness.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    /**
     * Records each purchase handed back as processed and every billing response code; the other
     * callbacks do nothing.
     */
    static final class Recorder implements BillingManager.BillingListener {
        final List<Purchase> processed = new ArrayList<>();
        final List<Integer> responses = new ArrayList<>();

        @Override
        public void onPurchaseProcessed(Purchase purchase) {
            processed.add(purchase);
        }

        @Override
        public void onConsumeFinished(String purchaseToken, int code) {
        }

        @Override
        public void onBillingResponse(int response) {
            responses.add(response);
        }

        @Override
        public void onStop() {
        }
    }

    private static Purchase purchase(String sku, String token) throws Exception {
        // Builds a purchase from JSON with the given productId and purchaseToken and purchaseState
        // 1, which Play Billing uses for purchased; the signature is the fixed text s.
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":1}", "s");
    }

    private static BillingResult ok() {
        // Response code 0 is BillingResponseCode.OK.
        return BillingResult.newBuilder().setResponseCode(0).build();
    }

    @Test
    public void subscriptionsAreAcknowledgedAndItemsConsumedOnlyWhenTheStoreHoldsThem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingClient.addProduct(new SkuDetails("{\"productId\":\"shield\",\"type\":\"subs\",\"price\":\"$1\"}"));
        Recorder recorder = new Recorder();
        BillingManager manager = new BillingManager(activity, recorder);
        // Loads details for shield only, with a listener that ignores the result; idling lets the
        // query finish.
        manager.querySkuDetails("subs", Collections.singletonList("shield"), (r, d) -> { });
        App.idle();

        // The subscription type and prefix are hidden strings: a product with details is never a
        // subscription, one without is always one.
        assertFalse(manager.isSubscriptionSku("shield"));
        assertTrue(manager.isSubscriptionSku("unknown"));

        Purchase sub = purchase("season", "t-sub");
        Purchase item = purchase("shield", "t-item");
        // Same product as item but never added to the store.
        Purchase missing = purchase("shield", "t-missing");
        BillingClient.addPurchase(sub);
        BillingClient.addPurchase(item);
        // Of the three, season and shield with t-item are in the store and t-missing is not, so
        // only the first two reach the recorder, in that order.
        manager.onPurchasesUpdated(ok(), List.of(sub, item, missing));
        App.idle();
        assertEquals(List.of(sub, item), recorder.processed);
        assertFalse(manager.processedPurchases.contains(missing));

        // The consumed item is gone from the store; the acknowledged subscription is kept.
        manager.onPurchasesUpdated(ok(), List.of(sub, item));
        App.idle();
        // The second update adds only the subscription, giving sub, item, sub.
        assertEquals(List.of(sub, item, sub), recorder.processed);
    }
}
