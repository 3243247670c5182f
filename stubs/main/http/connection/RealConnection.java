package http.connection;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import app.websocket.WebSocketSession;

/**
 * Stand-in for the HTTP layer's connection: an open socket with its buffered input.
 */
public final class RealConnection {
    private final Socket socket;
    private final InputStream in;
    private final OutputStream out;

    public RealConnection(Socket socket, InputStream in, OutputStream out) {
        this.socket = socket;
        this.in = in;
        this.out = out;
    }

    public Socket socket() {
        return socket;
    }

    // Hands the socket over to a WebSocket session.
    public WebSocketSession.Streams newWebSocketStreams(StreamAllocation allocation) {
        return new WebSocketSession.Streams(in, out, socket);
    }
}
