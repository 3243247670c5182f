/*
 * Runnable that calls flush on the shared AdManager instance.
 */
package app.events;

import ads.AdManager;

final class FlushTask implements Runnable {
    @Override
    public void run() {
        AdManager.getInstance().flush();
    }
}
