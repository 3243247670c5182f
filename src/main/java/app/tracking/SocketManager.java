/*
 * Keeps one lazily made instance. init must run before connect so the instance hears the client's
 * opened, closed, failed and message events on the EventBus. The first connect starts
 * AdIdFetchThread and posts pollTask on the shared handler, and leaves WebSocketClient.connect to
 * finishAdIdPoll; later connects go to the client at once. Each state change is stored and then
 * posted as SOCKET_STATE. A message whose body parses to an AppUpdateResponse with a user id feeds
 * the flag, user and config stores, then posts PRODUCTS_UPDATED and SYNC_PURCHASES.
 */
package app.tracking;

import com.appsflyer.AppGlobals;
import com.appsflyer.JsonCodec;

import api.response.AppUpdateResponse;
import app.event.AppEventListener;
import app.event.EventBus;
import app.event.EventType;
import app.remote.KeywordFilter;
import app.remote.message.Response;
import tracking.RemoteConfigStore;
import tracking.SdkConfigManager;
import tracking.UserInfoStore;

/**
 * The game-server session's state: the first connect waits for the advertising id, the client's
 * opened, closed and failed events become {@link EventType#SOCKET_STATE} posts, and the reply
 * that carries the player's data is handed to the stores.
 */
public class SocketManager implements AppEventListener {

    public enum SocketState {
        DISCONNECTED,
        CONNECTING,
        PRODUCTS_UPDATED,
        CONNECTED
    }

    private static SocketManager instance;

    boolean adIdFetched;
    int pollAttempts;
    final Runnable pollTask = new AdIdPollTask(this);
    /**
     * Set on the first connect, so the ad-id fetch and poll start once per instance.
     */
    private boolean adIdPolled;
    private SocketState state = SocketState.DISCONNECTED;

    public static SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    public void init() {
        EventBus.getInstance().register(this, EventType.SOCKET_OPENED);
        EventBus.getInstance().register(this, EventType.SOCKET_CLOSED);
        EventBus.getInstance().register(this, EventType.SOCKET_FAILED);
        EventBus.getInstance().register(this, EventType.MESSAGE_RECEIVED);
    }

    public void connect() {
        // CONNECTING is posted before either path is taken.
        setState(SocketState.CONNECTING);
        if (adIdPolled) {
            WebSocketClient.getInstance().connect();
            return;
        }
        adIdPolled = true;
        new AdIdFetchThread(this, AppGlobals.getContext()).start();
        AppGlobals.getHandler().post(pollTask);
    }

    void finishAdIdPoll() {
        WebSocketClient.getInstance().connect();
    }

    public boolean isConnected() {
        return state == SocketState.CONNECTED;
    }

    public boolean isReconnectNeeded() {
        return state == SocketState.DISCONNECTED;
    }

    public SocketState getState() {
        return state;
    }

    private void setState(SocketState state) {
        this.state = state;
        // Posted after the field is set, so listeners that call getState see the new state.
        EventBus.getInstance().post(EventType.SOCKET_STATE, state);
    }

    @Override
    public void onEvent(EventType type, Object data) {
        switch (type) {
            case SOCKET_OPENED:
                setState(SocketState.CONNECTED);
                break;
            case SOCKET_CLOSED:
            // Closed and failed both become DISCONNECTED, which is what isReconnectNeeded reports.
            case SOCKET_FAILED:
                setState(SocketState.DISCONNECTED);
                break;
            case MESSAGE_RECEIVED:
                handleReply((Response) data);
                break;
            // Only the four registered types arrive here; any other type is ignored.
            default:
                break;
        }
    }

    // A reply whose data names a user carries the player's data.
    private void handleReply(Response response) {
        AppUpdateResponse reply;
        try {
            // A body that is not valid JSON for this type throws, and the reply is then dropped.
            reply = JsonCodec.getInstance().fromJson(response.body, AppUpdateResponse.class);
        } catch (RuntimeException e) {
            return;
        }
        // A reply without a user id has no effect here.
        if (reply == null || reply.data == null || reply.data.uid == null) {
            return;
        }
        KeywordFilter.getInstance().update(reply.data.flags);
        UserInfoStore.getInstance().setUserInfo(reply.data);
        RemoteConfigStore.getInstance().handleConfigResponse(reply);
        // filter is handed on only when it is present, with null as the second argument.
        if (reply.data.filter != null) {
            SdkConfigManager.getInstance().handleConversionData(reply.data.filter, null);
        }
        // Posted directly rather than through setState, so the stored state stays CONNECTED.
        EventBus.getInstance().post(EventType.SOCKET_STATE, SocketState.PRODUCTS_UPDATED);
        EventBus.getInstance().post(EventType.SYNC_PURCHASES, null);
    }
}
