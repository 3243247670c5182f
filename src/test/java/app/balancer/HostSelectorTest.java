/*
 * Tests host selection over WebSocket URLs against a local game server and plain sockets that
 * never finish the handshake. In the first test the selector races both hosts in parallel, keeps
 * the one that opens, closes the other and stores weights; a new selector reads those weights and
 * puts the better host first. A start made after an earlier one tries the hosts in sequence with a
 * delay between them. A host replying with ordinary HTTP instead of a WebSocket upgrade fails its
 * connection.
 */
package app.balancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import gameserver.GameServer;
import harness.App;
import net.Connection;
import net.ConnectionListener;
import net.ConnectionReply;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostSelectorTest {
    /**
     * Collects the outcome of a selection: every connection reported open, and how many times
     * selection failed.
     */
    static final class Outcome implements HostSelector.Callback {
        final List<HostConnection> opened = new ArrayList<>();
        int failures;

        @Override
        public void onSuccess(HostConnection req, ConnectionReply res) {
            opened.add(req);
        }

        @Override
        public void onFailure() {
            failures++;
        }
    }

    // A host that takes connections and answers nothing; or, with a reply, answers that and closes.
    private static ServerSocket silentHost(final String reply) throws Exception {
        // Port 0 lets the system pick any free port on the loopback address, with a backlog of 10.
        final ServerSocket socket = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            try {
                while (true) {
                    Socket client = socket.accept();
                    if (reply != null) {
                        Thread.sleep(200);
                        OutputStream out = client.getOutputStream();
                        out.write(reply.getBytes(StandardCharsets.US_ASCII));
                        out.flush();
                    }
                }
            } catch (Exception ignored) {
            }
        });
        // A daemon thread, so the endless accept loop never keeps the JVM alive after the tests;
        // any exception, such as accept failing, ends the loop quietly.
        thread.setDaemon(true);
        thread.start();
        return socket;
    }

    private static String url(ServerSocket socket) {
        return "ws://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/";
    }

    private static HostSelection selection(HostSelector selector) throws ReflectiveOperationException {
        // Reads the selector's private selection field, whose type shows which strategy start
        // chose.
        return (HostSelection) App.field(HostSelector.class, selector, "selection");
    }

    @Test
    public void parallelKeepsFirstToOpenCancelsTheRestAndSavesWeights() throws Exception {
        App.start();
        GameServer server = new GameServer().startListening();
        ServerSocket silent = silentHost(null);
        HostSelector selector = new HostSelector();
        Outcome outcome = new Outcome();
        selector.start(new String[]{url(silent), server.url()}, outcome);
        // The first start on two hosts races them in parallel.
        assertTrue(selection(selector) instanceof ParallelSelection);
        // Only the game server can complete the handshake, so exactly one connection opens and it
        // must be the server's.
        assertTrue(App.await(() -> outcome.opened.size() == 1));
        assertEquals(server.url(), outcome.opened.get(0).getUrl());
        HostSelection.Slot[] slots = selection(selector).slots;
        // Picks whichever slot did not win; its connection must have been cancelled, leaving it
        // CLOSED.
        HostConnection other = slots[0].request == outcome.opened.get(0) ? slots[1].request : slots[0].request;
        assertEquals(HostConnection.State.CLOSED, other.getState());

        // A new selector reads the weights the race left behind: the host that opened outranks the
        // silent one, and starting again puts it in slot 0 even though it is listed second.
        HostSelector reloaded = new HostSelector();
        assertTrue(reloaded.getWeight(server.url()) > reloaded.getWeight(url(silent)));
        reloaded.start(new String[]{url(silent), server.url()}, new Outcome());
        assertEquals(server.url(), selection(reloaded).slots[0].url);
        server.stop();
    }

    @Test
    public void sequentialStartsTheNextHostAfterItsDelay() throws Exception {
        App.start();
        GameServer server = new GameServer().startListening();
        ServerSocket silent = silentHost(null);
        HostSelector selector = new HostSelector();
        selector.start(new String[]{url(silent)}, new Outcome());
        Outcome outcome = new Outcome();
        // Coming after a first start on the silent host alone, this start tries the hosts one
        // after another.
        selector.start(new String[]{url(silent), server.url()}, outcome);
        assertTrue(selection(selector) instanceof SequentialSelection);
        HostSelection.Slot[] slots = selection(selector).slots;
        // One second in, the second host still has no connection because its delay has not run
        // out.
        App.idleFor(1000);
        assertEquals(null, slots[1].request);
        // By two seconds it has started and opened, and its slot's weight entry reads 2.
        App.idleFor(1000);
        assertTrue(App.await(() -> outcome.opened.size() == 1));
        assertSame(slots[1].request, outcome.opened.get(0));
        assertEquals(2, slots[1].weightEntry.weight);
        server.stop();
    }

    @Test
    public void badHandshakeFailsTheConnection() throws Exception {
        App.start();
        // The host answers with HTTP 200, where a WebSocket handshake needs 101 Switching
        // Protocols.
        ServerSocket host = silentHost("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n");
        final List<Throwable> failures = new ArrayList<>();
        // Only the constructor is called: it starts the connection, and the failure is then
        // awaited.
        HostConnection connection = new HostConnection(url(host), new ConnectionListener() {
            @Override
            public void onFailure(Connection c, Throwable error, ConnectionReply reply) {
                failures.add(error);
            }
        });
        assertTrue(App.await(() -> !failures.isEmpty()));
        // The wrong status reaches the listener as a ProtocolException and leaves the connection
        // FAILED.
        assertTrue(failures.get(0) instanceof java.net.ProtocolException);
        assertEquals(HostConnection.State.FAILED, connection.getState());
    }
}
