/*
 * Runnable that calls prepareUpdate and then runUpdate on the tracker, in that order, on its
 * executing thread.
 */
package androidutil;

class UpdateTask implements Runnable {

    final EventTracker tracker;
    UpdateTask(final EventTracker tracker) {
        this.tracker = tracker;
    }
    @Override
    public void run() {
        tracker.prepareUpdate();
        tracker.runUpdate();
    }
}
