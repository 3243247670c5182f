/*
 * Runs when a delayed connect is due. delaySeconds is cleared first so that tryConnect's
 * isDelayPending check passes, then the backoff is reset and a connect is tried.
 */
package app.tracking;

class ResetReconnectTask implements Runnable {

    final ReconnectManager manager;

    ResetReconnectTask(ReconnectManager reconnectmanager) {
        manager = reconnectmanager;
    }

    @Override
    public void run() {
        manager.delaySeconds = 0;
        manager.resetBackoff();
        manager.tryConnect();
    }
}
