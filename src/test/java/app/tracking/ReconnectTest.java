/*
 * Tests how the tracking socket recovers. The first test starts a local GameServer, sets its URL
 * in GameServerConfig and uses App.await to wait for SocketManager to connect, then stops the
 * server and waits for a reconnect to be flagged. The second test needs no server: it posts
 * SOCKET_STATE events on EventBus and reads ReconnectManager's attemptCount and backoffSeconds
 * after each one.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.appsflyer.GameServerConfig;

import app.event.EventBus;
import app.event.EventType;
import gameserver.GameServer;
import harness.App;
import requests.ConsumeRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReconnectTest {
    /**
     * Reads a private int field of the ReconnectManager singleton by reflection; a renamed field
     * throws NoSuchFieldException and fails the test.
     */
    private static int backoff(String field) throws ReflectiveOperationException {
        return (Integer) App.field(ReconnectManager.class, ReconnectManager.getInstance(), field);
    }

    @Test
    public void stoppedServerIsReportedAndReconnectIsScheduled() throws Exception {
        GameServer server = new GameServer().startListening();
        GameServerConfig.urls = new String[]{server.url()};
        App.start();
        SocketManager.getInstance().connect();
        assertTrue(App.await(() -> SocketManager.getInstance().isConnected()));
        assertEquals(0, backoff("attemptCount"));

        server.stop();
        assertTrue(App.await(() -> SocketManager.getInstance().isReconnectNeeded()));
        assertEquals(1, backoff("attemptCount"));
        assertEquals(1, backoff("backoffSeconds"));
    }

    @Test
    public void backoffDoublesUpToAMinuteAndPlainMessagesWaitForConnection() throws Exception {
        App.start();
        assertFalse(WebSocketClient.getInstance().sendIfAllowed(new ConsumeRequest()));
        // Each DISCONNECTED doubles the wait, starting at 1 second; 32 doubled would be 64, so it
        // is capped at 60 and stays there.
        int[] expected = {1, 2, 4, 8, 16, 32, 60, 60};
        for (int seconds : expected) {
            EventBus.getInstance().post(EventType.SOCKET_STATE, SocketManager.SocketState.DISCONNECTED);
            assertEquals(seconds, backoff("backoffSeconds"));
        }
        EventBus.getInstance().post(EventType.SOCKET_STATE, SocketManager.SocketState.CONNECTED);
        assertEquals(1, backoff("backoffSeconds"));
        assertEquals(0, backoff("attemptCount"));
    }
}
