package net;

/**
 * The server's reply to a connection's opening handshake.
 */
public interface ConnectionReply {
    int code();
}
