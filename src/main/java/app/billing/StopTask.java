/*
 * Runnable that calls onStop on the manager's listener and then writes a debug log line.
 */
package app.billing;

import util.StringDecoder;

class StopTask implements Runnable {

    final BillingManager manager;

    StopTask(BillingManager m) {
        manager = m;
    }

    @Override
    public void run() {
        manager.listener.onStop();
        Logger.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }
}
