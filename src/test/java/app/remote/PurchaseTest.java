/*
 * Runs purchases end to end against a local game server that the app reaches over its tracking
 * socket. The server and two store products are set up only once, and the socket is connected
 * whenever it is down. Tests check that billing init and prices reach the game, and that a billing
 * flow sends a verification only for a product actually bought. A consume must be sent once, even
 * after the manager restarts. Synced orders must be split into consumables and subscriptions.
 */
package app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.GameServerConfig;

import app.billing.BillingFacade;
import app.event.EventBus;
import app.event.EventType;
import app.events.SdkBridge;
import app.tracking.SocketManager;
import gameserver.GameServer;
import harness.App;
import tracking.UserInfoStore;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Player data: a uid, a country, two option lists, and filter entries mapping gem to order-1
     * and coin to order-3 with a ttl of 2000000000 seconds.
     */
    private static final String PLAYER = "{\"uid\":\"player-7\",\"coverUrl\":\"FR\","
            + "\"summaryRef\":{\"optionSet\":{\"primaryOptions\":[{\"optionKey\":\"gem\"}],"
            + "\"secondaryOptions\":[{\"optionKey\":\"vip\"}]}},"
            + "\"filter\":{\"entries\":[{\"id\":\"gem\",\"cacheKey\":\"order-1\"},"
            + "{\"id\":\"coin\",\"cacheKey\":\"order-3\",\"ttlSeconds\":2000000000}]}}";
    private static GameServer server;

    @Before
    public void startAppAndServer() throws Exception {
        // The server is kept in a static field, so products, server and config are set up only on
        // the first test.
        if (server == null) {
            // 990000 micros is $0.99, matching the price text.
            BillingClient.addProduct(new SkuDetails("{\"productId\":\"gem\",\"type\":\"inapp\",\"price\":\"$0.99\","
                    + "\"price_amount_micros\":990000,\"price_currency_code\":\"USD\"}"));
            BillingClient.addProduct(new SkuDetails("{\"productId\":\"vip\",\"type\":\"subs\",\"price\":\"$4.99\","
                    + "\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\"}"));
            server = new GameServer().startListening();
            server.setPlayerData(PLAYER);
            GameServerConfig.urls = new String[]{server.url()};
        }
        App.start();
        SdkBridge.init("");
        App.idleFor(100);
        // Connects only if the socket is down, then waits until the player data has arrived and
        // set the uid.
        if (!SocketManager.getInstance().isConnected()) {
            SocketManager.getInstance().connect();
            assertTrue(App.await(() -> SocketManager.getInstance().isConnected()));
            assertTrue(App.await(() -> UserInfoStore.getInstance().getUid().equals("player-7")));
        }
    }

    private static boolean gameGot(String text) {
        // True once any game callback logged under ExportJavaFunction contains the text.
        return App.logs("ExportJavaFunction").stream().anyMatch(m -> m.contains(text));
    }

    @Test
    public void billingInitSucceedsAndProductPricesReachTheGame() throws Exception {
        assertTrue(SdkBridge.isBillingInitSuccess());
        SdkBridge.callbackBillingInitState("port-1");
        assertTrue(App.logs("ExportJavaFunction").contains("CallBackToJS port-1  true"));
        // Each product reaches the game with its id, its price text as cC and its micros as dC.
        assertTrue(App.await(() -> gameGot("\"id\":\"gem\",\"cC\":\"$0.99\",\"dC\":990000")
                && gameGot("\"id\":\"vip\",\"cC\":\"$4.99\",\"dC\":4990000")));
    }

    @Test
    public void purchaseFlowRunsToVerificationOnlyForABoughtProduct() throws Exception {
        // Waits for prices, so the store's products are loaded before the flow starts.
        assertTrue(App.await(() -> !BillingFacade.getPrice("gem").isEmpty()));
        int sent = server.received().size();
        SdkBridge.launchBillingFlow("{\"productId\":\"gem\"}");
        App.idleFor(100);
        // With no purchase in the store, the flow sends the server nothing new.
        assertEquals(sent, server.received().size());

        BillingClient.addPurchase(new Purchase("{\"productId\":\"gem\",\"orderId\":\"GPA.1\","
                + "\"purchaseToken\":\"tok-1\",\"purchaseState\":1}", "sig-1"));
        SdkBridge.launchBillingFlow("{\"productId\":\"gem\"}");
        // Once the store holds a purchase of gem, the flow sends a verification carrying its
        // signature and order id.
        assertTrue(App.await(() -> server.received().stream().anyMatch(
                m -> m.contains("\"signature\":\"sig-1\"") && m.contains("GPA.1"))));
    }

    @Test
    public void consumeIsSentOnceAndRememberedAcrossRestarts() throws Exception {
        SdkBridge.consumeBillingIapPurchase("order-9");
        SdkBridge.consumeBillingIapPurchase("order-9");
        // A restart: a new manager reads what the last one saved.
        java.lang.reflect.Field instance = PurchaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object running = instance.get(null);
        instance.set(null, null);
        SdkBridge.consumeBillingIapPurchase("order-9");
        instance.set(null, running);
        assertTrue(App.await(() -> server.received().contains("{\"data\":{\"orderId\":\"order-9\"}}")));
        // Waits half a second more so any extra consume would have arrived before exactly one is
        // counted.
        App.idleFor(500);
        assertEquals(1, Collections.frequency(server.received(), "{\"data\":{\"orderId\":\"order-9\"}}"));
    }

    @Test
    public void syncedPurchasesSplitIntoConsumablesAndSubscriptions() throws Exception {
        assertTrue(App.await(() -> !BillingFacade.getPrice("gem").isEmpty()));
        // Posting SYNC_PURCHASES makes the app sort the player data's filter entries; gem's
        // cacheKey order-1 comes back as its orderId.
        EventBus.getInstance().post(EventType.SYNC_PURCHASES, null);
        App.idle();
        // A product the store sells is a consumable; any other is a subscription (the
        // subscription type and prefix are hidden strings).
        assertTrue(gameGot("[{\"id\":\"gem\",\"orderId\":\"order-1\"}]"));
        // Coin's ttl of 2000000000 seconds becomes an expireTime of 2000000000000 milliseconds.
        assertTrue(gameGot("[{\"id\":\"coin\",\"expireTime\":2000000000000}]"));
    }
}
