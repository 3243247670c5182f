/*
 * Deferred start-up step: dismisses the banner, then flushes events held by
 * DelegatingEventListener.
 */
package app.events;

import app.util.BannerManager;

final class InitTask implements Runnable {
    InitTask() {
    }

    public void run() {
        BannerManager.getInstance().dismiss();
        DelegatingEventListener.getInstance().flushPending();
    }
}
