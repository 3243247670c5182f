package app.protocol;

import app.remote.message.BaseMessage;

/**
 * A message that keeps the connection itself going; it is sent before the session counts as
 * connected.
 */
public abstract class ControlMessage extends BaseMessage {
}
