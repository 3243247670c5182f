/*
 * Runnable that, when run, sends one event id with a string value to MobclickAgent using the
 * AppGlobals context; both values are fixed at construction.
 */
package app.events;

import com.appsflyer.AppGlobals;
import com.umeng.analytics.MobclickAgent;

final class ValuedEventSendTask implements Runnable {
    final String eventId;
    final String value;

    ValuedEventSendTask(String eventId, String value) {
        this.eventId = eventId;
        this.value = value;
    }

    @Override
    public void run() {
        MobclickAgent.onEvent(AppGlobals.getContext(), eventId, value);
    }
}
