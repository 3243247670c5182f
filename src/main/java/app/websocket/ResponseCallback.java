/*
 * Completes a web socket handshake from an HTTP call. The response is checked first, then the
 * call's connection is taken over to provide socket streams. The listener is told the socket is
 * open, and the read loop starts. A failure at any step fails the session.
 */
package app.websocket;

import http.Call;
import http.Callback;
import http.Request;
import http.Response;
import http.connection.StreamAllocation;
import http.internal.Internal;
import http.internal.Util;

import java.io.IOException;
import java.net.ProtocolException;

import util.StringDecoder;

class ResponseCallback implements Callback {
    final WebSocketSession writer;
    final Request request;

    ResponseCallback(WebSocketSession writer, Request request) {
        this.writer = writer;
        this.request = request;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            writer.checkResponse(response);
        } catch (ProtocolException e) {
            writer.failWebSocket(e, response);
            // A rejected handshake response is closed here, since nothing else will consume it.
            Util.closeQuietly(response);
            return;
        }

        StreamAllocation connection = Internal.instance.streamAllocation(call);
        // Marks the connection so it takes no further HTTP streams, leaving it to the web socket
        // alone.
        connection.noNewStreams();
        WebSocketSession.Streams streams = connection.connection().newWebSocketStreams(connection);

        try {
            writer.listener.onOpen(writer, response);

            String name = StringDecoder.decode(new byte[]{},
                    "") + request.url().redact();

            // Initialize the reader and writer.
            writer.initReaderAndWriter(name, streams);
            // Clear the read timeout.
            connection.connection().socket().setSoTimeout(0);
            // Reading starts only after the reader and writer exist and the socket timeout is
            // zero, which lets the socket wait indefinitely between messages.
            writer.loopReader();
        } catch (Exception e) {
            writer.failWebSocket(e, null);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        writer.failWebSocket(e, null);
    }

}
