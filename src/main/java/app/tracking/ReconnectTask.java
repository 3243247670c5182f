/*
 * Posted for backoff retries; tryConnect still checks the delay, foreground state and network
 * before connecting.
 */
package app.tracking;

class ReconnectTask implements Runnable {

    final ReconnectManager manager;

    ReconnectTask(ReconnectManager reconnectmanager) {
        manager = reconnectmanager;
    }

    @Override
    public void run() {
        manager.tryConnect();
    }
}
