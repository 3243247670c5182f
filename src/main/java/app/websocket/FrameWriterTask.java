/*
 * Writes frames on the session until writeOneFrame returns false. An IOException ends the loop and
 * fails the session with no response.
 */
package app.websocket;

import java.io.IOException;

class FrameWriterTask implements Runnable {
    final WebSocketSession writer;

    FrameWriterTask(WebSocketSession writer) {
        this.writer = writer;
    }

    @Override
    public void run() {
        try {
            while (writer.writeOneFrame()) {
            }
        } catch (IOException e) {
            writer.failWebSocket(e, null);
        }
    }
}
