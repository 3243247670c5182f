package http;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import http.connection.RealConnection;
import http.connection.StreamAllocation;

/**
 * Stand-in for the HTTP layer's call: on its own thread it opens a socket, writes the request
 * as HTTP/1.1 and reads the status line and headers; the socket stays open for an upgrade.
 */
public final class Call {
    private final Request request;
    private volatile Socket socket;
    private volatile boolean canceled;
    private StreamAllocation streamAllocation;

    public Call(Request request) {
        this.request = request;
    }

    /**
     * Each call gets its own daemon thread and can be enqueued more than once, unlike the HTTP
     * layer's real call, which runs on its dispatcher's pool and throws IllegalStateException on a
     * second enqueue.
     */
    public void enqueue(final Callback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                execute(callback);
            }
        }, "http " + request.url().redact());
        thread.setDaemon(true);
        thread.start();
    }

    private void execute(Callback callback) {
        Response response;
        try {
            HttpUrl url = request.url();
            socket = url.isSecure() ? SSLSocketFactory.getDefault().createSocket() : new Socket();
            if (canceled) {
                throw new IOException("Canceled");
            }
            socket.connect(new InetSocketAddress(url.host(), url.port()), 10000);
            socket.setSoTimeout(10000);
            OutputStream out = socket.getOutputStream();
            StringBuilder head = new StringBuilder("GET " + url.pathAndQuery() + " HTTP/1.1\r\n");
            head.append("Host: ").append(url.host()).append(':').append(url.port()).append("\r\n");
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            out.flush();
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String[] status = readLine(in).split(" ", 3);
            if (status.length < 2 || !status[0].startsWith("HTTP/")) {
                throw new IOException("Unexpected status line");
            }
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            streamAllocation = new StreamAllocation(new RealConnection(socket, in, out));
            response = new Response(Integer.parseInt(status[1]), headers, streamAllocation);
        } catch (IOException | RuntimeException e) {
            cancel();
            callback.onFailure(this, e instanceof IOException ? (IOException) e : new IOException(e));
            return;
        }
        callback.onResponse(this, response);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c == -1) {
                throw new IOException("Unexpected end of stream");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    public StreamAllocation streamAllocation() {
        return streamAllocation;
    }

    public void cancel() {
        canceled = true;
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
