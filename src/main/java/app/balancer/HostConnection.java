/*
 * Opens a WebSocket session to one host URL in the constructor, and serves both as that session's
 * listener and as the Connection callers use. Each session callback updates the volatile state
 * where needed and posts one task per event to the main-looper handler. Because bind is posted to
 * the same handler, a bound listener joins in order with the events already queued. send passes
 * text only while the state is OPEN, and cancel marks the state CLOSED before cancelling the
 * session.
 */
package app.balancer;

import android.os.Handler;
import android.os.Looper;

import app.websocket.WebSocketSession;
import data.BinaryPayload;
import http.Request;
import net.Connection;
import net.ConnectionListener;
import net.ConnectionReply;

import java.util.ArrayList;
import java.util.List;

/**
 * A connection to one game-server host, opened as soon as it is made; every event of its
 * WebSocket session reaches its listeners on the main looper.
 */
public class HostConnection extends ConnectionListener implements Connection {

    public enum State {
        RUNNING,
        OPEN,
        FAILED,
        CLOSED
    }

    final List<ConnectionListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String url;
    private final WebSocketSession session;
    /**
     * Volatile so that a write from the session's callbacks is seen by any thread calling send or
     * getState.
     */
    private volatile State state = State.RUNNING;

    HostConnection(String url, ConnectionListener listener) {
        this.url = url;
        listeners.add(listener);
        session = new WebSocketSession(new Request(url), this);
        session.connect();
    }

    public State getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public void bind(ConnectionListener listener) {
        // Posted so the listener joins on the main looper, after the events already queued there.
        handler.post(new ListenerAdder(this, listener));
    }

    @Override
    public boolean send(String text) {
        // Gives false without touching the session unless the connection is open.
        return state == State.OPEN && session.send(text);
    }

    @Override
    public void cancel() {
        state = State.CLOSED;
        session.cancel();
    }

    @Override
    public void onOpen(Connection connection, ConnectionReply reply) {
        state = State.OPEN;
        handler.post(new ListenerNotifyData(this, reply));
    }

    @Override
    public void onTextMessage(Connection connection, String text) {
        handler.post(new ListenerNotifyText(this, text));
    }

    @Override
    public void onBinaryMessage(Connection connection, BinaryPayload payload) {
        handler.post(new ListenerNotifyEvent(this, payload));
    }

    @Override
    public void onClosing(Connection connection, int code, String reason) {
        handler.post(new ListenerNotifyCode(this, code, reason));
    }

    @Override
    public void onClosed(Connection connection, int code, String reason) {
        state = State.CLOSED;
        handler.post(new ListenerNotifyError(this, code, reason));
    }

    @Override
    public void onFailure(Connection connection, Throwable error, ConnectionReply reply) {
        // A failure after cancel or close leaves CLOSED in place, so getState can tell a
        // deliberate close from a failure.
        if (state != State.CLOSED) {
            state = State.FAILED;
        }
        handler.post(new ListenerNotifyFailure(this, error, reply));
    }
}
