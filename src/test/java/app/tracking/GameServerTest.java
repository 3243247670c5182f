/*
 * Tests the tracking socket against a local game server whose clock runs ten days ahead. Setup is
 * done once: it starts the server with player data, points the app at it and records every
 * SOCKET_STATE event. Each test then starts the app and connects if needed. The tests check the
 * connection states and chosen URL, the server clock offset, and how player data fills the user,
 * config and remote-config stores. They also check that later player data leaving out filter
 * values keeps the old ones, and that remote data calls reach the server.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.GameServerConfig;

import app.event.EventBus;
import app.event.EventType;
import app.events.SdkBridge;
import app.remote.ServerTimeSync;
import gameserver.GameServer;
import harness.App;
import tracking.RemoteConfigStore;
import tracking.SdkConfigManager;
import tracking.UserInfoStore;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameServerTest {
    static final String PLAYER = "{\"uid\":\"player-7\",\"coverUrl\":\"FR\",\"flags\":0,"
            + "\"summaryRef\":{\"rating\":{\"score\":4.5}},"
            + "\"filter\":{\"hasMore\":true,\"timeout\":12.5,\"offset\":4,\"entries\":[{\"id\":\"gem\",\"cacheKey\":\"order-1\"}]}}";
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86400000.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private static GameServer server;
    /**
     * Data of every SOCKET_STATE event in arrival order, kept across all tests in the class.
     */
    private static final List<Object> states = new ArrayList<>();

    @Before
    public void startAppAndServer() throws Exception {
        if (server == null) {
            server = new GameServer().startListening();
            server.setPlayerData(PLAYER);
            server.setClockOffsetMillis(10 * DAY);
            GameServerConfig.urls = new String[]{server.url()};
            // Registered only during the first setup, so each state is recorded once.
            EventBus.getInstance().register((type, data) -> states.add(data), EventType.SOCKET_STATE);
        }
        App.start();
        SdkBridge.init("");
    }

    private static void connect() throws InterruptedException {
        if (!SocketManager.getInstance().isConnected()) {
            SocketManager.getInstance().connect();
        }
        assertTrue(App.await(() -> SocketManager.getInstance().isConnected()));
        // The player data follows the connection; a looper reset between tests would drop it.
        assertTrue(App.await(() -> UserInfoStore.getInstance().getUid().equals("player-7")));
    }

    @Test
    public void connectsThroughTheSelectorAndTellsItsState() throws Exception {
        connect();
        // CONNECTING must come before CONNECTED.
        assertTrue(states.indexOf(SocketManager.SocketState.CONNECTING) < states.indexOf(SocketManager.SocketState.CONNECTED));
        // The selector picked the only configured URL.
        assertEquals(server.url(), WebSocketClient.getInstance().getUrl());
    }

    @Test
    public void serverClockAheadShowsInServerTime() throws Exception {
        connect();
        int asked = server.received().size();
        // Six seconds of looper time let the client send more; an empty JSON object must be among
        // what the server received.
        App.idleFor(6000);
        assertTrue(App.await(() -> server.received().size() > asked));
        assertTrue(server.received().contains("{}"));
        // With a 10-day offset, server time must lead the local clock by more than 9 days, leaving
        // room for delay.
        assertTrue(App.await(() -> ServerTimeSync.getInstance().getServerTimeMillis() - System.currentTimeMillis() > 9 * DAY));
    }

    @Test
    public void playerDataReachesTheStores() throws Exception {
        connect();
        assertEquals("player-7", UserInfoStore.getInstance().getUid());
        // 4.5 comes from summaryRef.rating.score, FR from coverUrl and the enabled flag from flags
        // 0.
        assertEquals(4.5f, RemoteConfigStore.getInstance().getRatingScore(), 0f);
        assertTrue(SdkConfigManager.getInstance().isFlagEnabled());
        assertEquals("FR", SdkBridge.ipCountryCode());
        assertTrue(states.contains(SocketManager.SocketState.PRODUCTS_UPDATED));
    }

    @Test
    public void laterPlayerDataKeepsTheFilterValuesItLeavesOut() throws Exception {
        connect();
        SdkConfigManager config = SdkConfigManager.getInstance();
        assertEquals(12.5f, config.getTimeout(), 0f);
        int updates = Collections.frequency(states, SocketManager.SocketState.PRODUCTS_UPDATED);
        // Resends player data without timeout and offset; the update still arrives, and the old
        // 12.5 and 4 stay.
        server.sendPlayerData(PLAYER.replace("\"timeout\":12.5,\"offset\":4,", ""));
        assertTrue(App.await(() -> Collections.frequency(states, SocketManager.SocketState.PRODUCTS_UPDATED) > updates));
        assertEquals(12.5f, config.getTimeout(), 0f);
        assertEquals(4, config.catalogFilter.offset);
        // Explicit values 3.0 and 0 replace them, so a zero offset counts as a value rather than
        // as missing.
        server.sendPlayerData(PLAYER.replace("12.5", "3.0").replace("\"offset\":4", "\"offset\":0"));
        assertTrue(App.await(() -> config.getTimeout() == 3f));
        assertEquals(0, config.catalogFilter.offset);
    }

    @Test
    public void remoteDataCallsReachTheServer() throws Exception {
        connect();
        // The key is built from bytes; the array stored under it is expected to reach the server
        // as its message's data.
        String idsKey = new String(new byte[]{1, 88, 89, 94, 57, 81, 6, 68}, StandardCharsets.UTF_8);
        SdkBridge.pMaxCreate(7, "create", "");
        SdkBridge.pMaxGetConfig("{\"" + idsKey + "\":[3,4]}");
        SdkBridge.orderHistory("{\"order\":\"o-1\",\"page\":2}");
        // 9007199254740993 is 2^53 + 1, which a double cannot hold, so the server must receive
        // these exact digits with no rounding.
        SdkBridge.updateOrderState("[\"o-1\",9007199254740993]");
        SdkBridge.stuffCreate(9, "stuff");
        SdkBridge.flushPendingData();
        // Each call maps to one message: the two create calls put their number in apiId, and the
        // others send their input as data.
        assertTrue(App.await(() -> server.received().containsAll(List.of(
                "{\"apiId\":7,\"data\":{\"\":\"create\"}}",
                "{\"data\":[3,4]}",
                "{\"data\":{\"order\":\"o-1\",\"page\":2}}",
                "{\"data\":[\"o-1\",9007199254740993]}",
                "{\"apiId\":9,\"data\":\"stuff\"}"))));
    }
}
