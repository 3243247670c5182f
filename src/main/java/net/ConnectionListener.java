/*
 * Receives the events of one connection, from the handshake reply at open through text and binary
 * messages to closing, closure or failure. Every hook has an empty body, so a subclass overrides
 * just the events it handles.
 */
package net;

import data.BinaryPayload;

/**
 * Told what happens on a connection; a listener overrides what it needs.
 */
public abstract class ConnectionListener {
    public void onOpen(Connection connection, ConnectionReply reply) {
    }

    public void onTextMessage(Connection connection, String text) {
    }

    public void onBinaryMessage(Connection connection, BinaryPayload payload) {
    }

    public void onClosing(Connection connection, int code, String reason) {
    }

    public void onClosed(Connection connection, int code, String reason) {
    }

    public void onFailure(Connection connection, Throwable error, ConnectionReply reply) {
    }
}
