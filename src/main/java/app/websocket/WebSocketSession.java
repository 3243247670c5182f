/*
 * Runs one client WebSocket session over an HTTP upgrade. connect adds the upgrade headers and
 * enqueues the call, checkResponse validates the reply, and initReaderAndWriter must run before
 * loopReader or writeOneFrame, since both use the streams it stores. Outgoing frames are encoded
 * and masked when queued, then pass through a blocking queue to the writer thread; the
 * END_OF_FRAMES sentinel ends that thread. The flags failed and closeSent are set under the
 * instance lock and make queue refuse further frames, and the reader loop ends only on a close
 * frame or an exception.
 */
package app.websocket;

import data.BinaryPayload;
import http.Call;
import http.Request;
import http.Response;
import net.Connection;
import net.ConnectionListener;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A client WebSocket session (RFC 6455): the upgrade request and its check, a reader loop on the
 * request's thread and a frame writer thread; text out, text and binary in, pings answered, an
 * orderly close, and a failure that ends it all.
 */
public class WebSocketSession implements Connection {
    /**
     * The RFC 6455 constant appended to the key before hashing; the server must append the same
     * value for the check in checkResponse to match.
     */
    private static final String ACCEPT_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    /**
     * Compared by identity in writeOneFrame; encoded frames are never empty, so only this array
     * stops the writer.
     */
    private static final byte[] END_OF_FRAMES = new byte[0];

    final ConnectionListener listener;
    private final Request request;
    /**
     * Base64 of 16 random bytes, sent as Sec-WebSocket-Key and reused by checkResponse to derive
     * the expected accept value.
     */
    private final String key;
    private final SecureRandom random = new SecureRandom();
    /**
     * Unbounded, so senders never block; the writer thread blocks in take until a frame or the
     * sentinel arrives.
     */
    private final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();
    private Call call;
    private Streams streams;
    private Thread writer;
    private boolean failed;
    private boolean closeSent;

    public WebSocketSession(Request request, ConnectionListener listener) {
        this.request = request;
        this.listener = listener;
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        key = Base64.getEncoder().encodeToString(nonce);
    }

    public void connect() {
        request.header("Upgrade", "websocket")
                .header("Connection", "Upgrade")
                .header("Sec-WebSocket-Key", key)
                .header("Sec-WebSocket-Version", "13");
        call = new Call(request);
        call.enqueue(new ResponseCallback(this, request));
    }

    /**
     * Throws ProtocolException on a status other than 101, on Upgrade or Connection values other
     * than websocket and upgrade (case ignored), or on an accept mismatch.
     */
    void checkResponse(Response response) throws ProtocolException {
        if (response.code() != 101) {
            throw new ProtocolException("Expected HTTP 101 response but was " + response.code());
        }
        if (!"websocket".equalsIgnoreCase(response.header("Upgrade"))
                || !"upgrade".equalsIgnoreCase(response.header("Connection"))) {
            throw new ProtocolException("Expected an upgrade to websocket");
        }
        String accept;
        try {
            // The expected accept is Base64(SHA-1(key + GUID)) over the ASCII bytes.
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + ACCEPT_GUID).getBytes(StandardCharsets.US_ASCII)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this is not expected to be reached.
            throw new AssertionError(e);
        }
        if (!accept.equals(response.header("Sec-WebSocket-Accept"))) {
            throw new ProtocolException("Expected Sec-WebSocket-Accept " + accept);
        }
    }

    void initReaderAndWriter(String name, Streams streams) {
        // Stored before the thread starts, so the writer sees the sink.
        this.streams = streams;
        writer = new Thread(new FrameWriterTask(this), name);
        // A daemon thread, so a writer blocked in take does not keep the JVM running.
        writer.setDaemon(true);
        writer.start();
    }

    // Reads frames until the server closes the session.
    void loopReader() throws IOException {
        DataInputStream in = new DataInputStream(streams.source);
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        int messageOpcode = 0;
        while (true) {
            // Byte 0 holds the FIN bit (0x80) and the opcode (low four bits); byte 1 holds the
            // mask bit and a 7-bit length. At end of stream this throws EOFException, which ends
            // the loop.
            int head = in.readUnsignedByte();
            int second = in.readUnsignedByte();
            if ((second & 0x80) != 0) {
                throw new ProtocolException("Server frames must not be masked");
            }
            long length = second & 0x7F;
            // A length of 126 means a 16-bit length follows, and 127 a 64-bit one; for example,
            // bytes 0x7E 0x01 0x2C give 300.
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            int opcode = head & 0x0F;
            // A ping is answered with a pong that carries the same payload.
            if (opcode == 0x9) {
                queue(0xA, payload);
            } else if (opcode == 0x8) {
                // The status code is the first two bytes, big-endian; for example, 0x03 0xE8 gives
                // 1000, and a shorter payload yields 1005.
                int code = payload.length >= 2 ? ((payload[0] & 0xFF) << 8) | (payload[1] & 0xFF) : 1005;
                String reason = payload.length > 2 ? new String(payload, 2, payload.length - 2, StandardCharsets.UTF_8) : "";
                listener.onClosing(this, code, reason);
                // Echoes the code. If a close was already sent, queue refuses this one, but the
                // sentinel is still added.
                close(code, "");
                try {
                    // Gives the writer up to a second to flush the close frame before the streams
                    // are closed under it.
                    writer.join(1000);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag for the caller.
                    Thread.currentThread().interrupt();
                }
                streams.close();
                listener.onClosed(this, code, reason);
                return;
            } else if (opcode != 0xA) {
                // Opcode 0 is a continuation and keeps the opcode of the message's first frame.
                if (opcode != 0) {
                    messageOpcode = opcode;
                }
                message.write(payload);
                // On FIN the buffered fragments form one message; for example, text "Hel" followed
                // by a final continuation "lo" delivers "Hello".
                if ((head & 0x80) != 0) {
                    byte[] data = message.toByteArray();
                    message.reset();
                    if (messageOpcode == 0x1) {
                        listener.onTextMessage(this, new String(data, StandardCharsets.UTF_8));
                    } else if (messageOpcode == 0x2) {
                        listener.onBinaryMessage(this, new BinaryPayload(data));
                    } else {
                        // Any other data opcode, including a continuation with no earlier start,
                        // aborts the loop.
                        throw new ProtocolException("Unknown opcode " + messageOpcode);
                    }
                }
            }
        }
    }

    // Writes the next queued frame; false once the writer is done.
    boolean writeOneFrame() throws IOException {
        byte[] frame;
        try {
            // Blocks until a frame or the sentinel arrives; an interrupt ends the writer.
            frame = frames.take();
        } catch (InterruptedException e) {
            return false;
        }
        if (frame == END_OF_FRAMES) {
            return false;
        }
        streams.sink.write(frame);
        // Flushed after each frame, so no frame waits in a buffer.
        streams.sink.flush();
        return true;
    }

    @Override
    public boolean send(String text) {
        return queue(0x1, text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The payload is the code, big-endian, then the UTF-8 reason; for example, 1000 becomes 0x03
     * 0xE8. This method is synchronized like queue, so no data frame can land behind the sentinel.
     * closeSent is set even when the frame was refused, and the result says whether it was queued.
     */
    public synchronized boolean close(int code, String reason) {
        byte[] text = reason.getBytes(StandardCharsets.UTF_8);
        byte[] payload = new byte[2 + text.length];
        payload[0] = (byte) (code >> 8);
        payload[1] = (byte) code;
        System.arraycopy(text, 0, payload, 2, text.length);
        boolean queued = queue(0x8, payload);
        closeSent = true;
        frames.add(END_OF_FRAMES);
        return queued;
    }

    @Override
    public void cancel() {
        // Null until connect has run.
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Returns false, dropping the frame, once the session has failed or a close was queued.
     */
    private synchronized boolean queue(int opcode, byte[] payload) {
        if (failed || closeSent) {
            return false;
        }
        frames.add(encode(opcode, payload));
        return true;
    }

    // A client frame: final, with its opcode and its payload masked by a random key.
    private byte[] encode(int opcode, byte[] payload) {
        // 14 bytes is the largest header: 2 bytes, plus 8 for the length, plus 4 for the mask.
        ByteArrayOutputStream frame = new ByteArrayOutputStream(payload.length + 14);
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            // The mask bit (0x80) is set on every client frame; write keeps only the low 8 bits of
            // each int.
            frame.write(0x80 | payload.length);
        } else if (payload.length < 65536) {
            frame.write(0x80 | 126);
            frame.write(payload.length >> 8);
            frame.write(payload.length);
        } else {
            frame.write(0x80 | 127);
            // Eight bytes, big-endian; the top four are zero because the length is an int.
            for (int shift = 56; shift >= 0; shift -= 8) {
                frame.write((int) ((long) payload.length >> shift));
            }
        }
        // A fresh random mask for each frame, written ahead of the payload, which is XORed byte i
        // with mask[i % 4].
        byte[] mask = new byte[4];
        random.nextBytes(mask);
        frame.write(mask, 0, 4);
        for (int i = 0; i < payload.length; i++) {
            frame.write(payload[i] ^ mask[i % 4]);
        }
        return frame.toByteArray();
    }

    /**
     * Only the first call proceeds. The sentinel wakes the writer, the streams are closed if
     * initReaderAndWriter has run, close errors are dropped, and the listener receives onFailure
     * once.
     */
    void failWebSocket(Exception e, Response response) {
        synchronized (this) {
            if (failed) {
                return;
            }
            failed = true;
        }
        frames.add(END_OF_FRAMES);
        if (streams != null) {
            try {
                streams.close();
            } catch (IOException ignored) {
            }
        }
        listener.onFailure(this, e, response);
    }

    /**
     * The upgraded connection's input and output.
     */
    public static class Streams implements Closeable {
        final InputStream source;
        final OutputStream sink;
        private final Closeable connection;

        public Streams(InputStream source, OutputStream sink, Closeable connection) {
            this.source = source;
            this.sink = sink;
            this.connection = connection;
        }

        @Override
        public void close() throws IOException {
            // Only the connection is closed; source and sink are not closed separately.
            connection.close();
        }
    }
}
