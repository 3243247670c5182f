package Yb;

import java.io.IOException;

/**
 * Stand-in for the protobuf-lite runtime's parse failure, with the message read so far.
 */
public class y_2 extends IOException {
    private Object unfinishedMessage;

    public y_2(String message) {
        super(message);
    }

    public y_2 n(Object message) {
        unfinishedMessage = message;
        return this;
    }

    public Object getUnfinishedMessage() {
        return unfinishedMessage;
    }
}
