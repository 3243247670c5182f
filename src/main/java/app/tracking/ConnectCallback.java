/*
 * Passes HostSelector's outcome back into WebSocketClient: a failure is reported as a close, and a
 * success installs the chosen host as the client's connection.
 */
package app.tracking;

import app.balancer.HostConnection;
import app.balancer.HostSelector;
import net.ConnectionReply;

class ConnectCallback implements HostSelector.Callback {

    final WebSocketClient client;

    ConnectCallback(WebSocketClient websocketclient) {
        client = websocketclient;
    }

    @Override
    public void onFailure() {
        // A null connection gets past onClosed's identity check while the client's socket is still
        // null, as connect() leaves it, so SOCKET_CLOSED is posted.
        client.onClosed(null, 0, "");
    }

    @Override
    public void onSuccess(HostConnection host, ConnectionReply handshakeresponse) {
        client.customUrlSet = false;
        client.customUrl = null;
        client.url = host.getUrl();
        // socket must be set before onOpen, because onOpen ignores any connection that is not the
        // current socket.
        client.socket = host;
        host.bind(client);
        client.onOpen(host, handshakeresponse);
    }
}
