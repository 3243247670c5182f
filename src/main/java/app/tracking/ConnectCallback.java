package app.tracking;

import app.balancer.Host;
import app.balancer.HostSelector;
import websocket.HandshakeResponse;

class ConnectCallback implements HostSelector.HostCallback {

    final WebSocketClient client;

    ConnectCallback(WebSocketClient websocketclient) {
        client = websocketclient;
    }

    @Override
    public void onFailure() {
        client.onSocketClosed(null, 0, "");
    }

    @Override
    public void onSuccess(Host host, HandshakeResponse handshakeresponse) {
        client.customUrlSet = false;
        client.customUrl = null;
        client.url = host.getUrl();
        client.socket = host;
        host.bind(client);
        client.onSocketOpen(host, handshakeresponse);
    }
}
