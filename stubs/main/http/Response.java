package http;

import java.io.Closeable;
import java.io.IOException;
import java.util.Map;

import http.connection.StreamAllocation;
import net.ConnectionReply;

/**
 * Stand-in for the HTTP layer's response: status code and headers; closing it closes its
 * connection.
 */
public final class Response implements Closeable, ConnectionReply {
    private final int code;
    private final Map<String, String> headers;
    private final StreamAllocation streamAllocation;

    Response(int code, Map<String, String> headers, StreamAllocation streamAllocation) {
        this.code = code;
        this.headers = headers;
        this.streamAllocation = streamAllocation;
    }

    @Override
    public int code() {
        return code;
    }

    // A header's value, its name in any case; null when absent.
    public String header(String name) {
        return headers.get(name.toLowerCase(java.util.Locale.ROOT));
    }

    @Override
    public void close() throws IOException {
        streamAllocation.connection().socket().close();
    }
}
