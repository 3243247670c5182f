package app.remote;

import com.appsflyer.JsonCodec;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.protocol.DataMessage;
import app.tracking.WebSocketClient;

/**
 * The game's data requests to the server; a request that cannot be sent now is kept until
 * {@link #requestAll()} sends it.
 */
public class RemoteDataManager {
    private static final RemoteDataManager instance = new RemoteDataManager();

    private final List<DataMessage> pending = new LinkedList<>();

    public static RemoteDataManager getInstance() {
        return instance;
    }

    public void sendEventWithParams(int apiId, Map<String, String> params) {
        send(new DataMessage(apiId, params));
    }

    public void sendEvent(int apiId, String payload) {
        send(new DataMessage(apiId, payload));
    }

    public void sendIdRequest(List<Integer> ids) {
        send(new DataMessage(null, ids));
    }

    // A JSON object the game passes, its numbers kept as written.
    public void handleItemJson(String json) {
        send(new DataMessage(null, JsonCodec.getInstance().fromJson(json, JsonObject.class)));
    }

    // A JSON array the game passes, its numbers kept as written.
    public void handleListJson(String json) {
        send(new DataMessage(null, JsonCodec.getInstance().fromJson(json, JsonArray.class)));
    }

    // Sends the kept requests, keeping those that still cannot go.
    public synchronized void requestAll() {
        List<DataMessage> waiting = new ArrayList<>(pending);
        pending.clear();
        for (DataMessage message : waiting) {
            send(message);
        }
    }

    private synchronized void send(DataMessage message) {
        if (!WebSocketClient.getInstance().sendIfAllowed(message)) {
            pending.add(message);
        }
    }
}
