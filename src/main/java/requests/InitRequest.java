package requests;

import app.protocol.ControlMessage;

/**
 * Asks the server for its clock.
 */
public class InitRequest extends ControlMessage {
}
