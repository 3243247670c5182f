package gameserver;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Stand-in for the game server, for runs and tests, on loopback. It logs every message it gets;
 * a message without data asks for its clock and is answered with it (the clock can be set ahead
 * or behind); a connecting client gets the player data it was given, shortly after it connects. Every reply is
 * {"type":"","body":"{\"data\":{...}}"}, its data stamped with the clock as "time".
 */
public class GameServer extends WebSocketServer {
    private static final String TAG = "GameServer";

    private final List<String> received = new ArrayList<>();
    private final CountDownLatch listening = new CountDownLatch(1);
    private volatile long clockOffsetMillis;
    private volatile String playerData;

    public GameServer() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        setReuseAddr(true);
    }

    // Starts and waits until it listens.
    public GameServer startListening() throws InterruptedException {
        start();
        listening.await(10, TimeUnit.SECONDS);
        return this;
    }

    public String url() {
        return "ws://" + getAddress().getHostString() + ":" + getPort() + "/";
    }

    public void setClockOffsetMillis(long offset) {
        clockOffsetMillis = offset;
    }

    // The player's data (a JSON object) sent to each client that connects.
    public void setPlayerData(String json) {
        playerData = json;
    }

    // Sends player data to every client now connected.
    public void sendPlayerData(String json) {
        broadcast(reply(JsonParser.parseString(json).getAsJsonObject()));
    }

    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private String reply(JsonObject data) {
        data.addProperty("time", (System.currentTimeMillis() + clockOffsetMillis) / 1000);
        JsonObject body = new JsonObject();
        body.add("data", data);
        JsonObject message = new JsonObject();
        message.addProperty("type", "");
        message.addProperty("body", body.toString());
        return message.toString();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Log.i(TAG, "open " + handshake.getResourceDescriptor());
        final String data = playerData;
        if (data != null) {
            // Sent once the client has settled on this connection, as a server does after its login.
            Thread sender = new Thread(() -> {
                try {
                    Thread.sleep(300);
                    conn.send(reply(JsonParser.parseString(data).getAsJsonObject()));
                } catch (Exception e) {
                    Log.e(TAG, "player data not sent: " + e);
                }
            });
            sender.setDaemon(true);
            sender.start();
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        Log.i(TAG, "message " + message);
        synchronized (received) {
            received.add(message);
        }
        if (!JsonParser.parseString(message).getAsJsonObject().has("data")) {
            conn.send(reply(new JsonObject()));
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Log.i(TAG, "close " + code + " " + reason);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        Log.e(TAG, "error " + ex);
    }

    @Override
    public void onStart() {
        Log.i(TAG, "listening on " + url());
        listening.countDown();
    }
}
