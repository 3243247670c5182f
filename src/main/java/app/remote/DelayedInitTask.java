/*
 * Sends an init request through the WebSocket client, then schedules the owner's runnable on the
 * owner's handler six seconds later.
 */
package app.remote;

import requests.InitRequest;

import app.tracking.WebSocketClient;

class DelayedInitTask implements Runnable {
    final ServerTimeSync owner;

    DelayedInitTask(ServerTimeSync owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WebSocketClient.getInstance().sendIfAllowed(new InitRequest());
        // Rescheduling happens even when sendIfAllowed declines to send.
        this.owner.mHandler.postDelayed(this.owner.mRunnable, 6000L);
    }
}
