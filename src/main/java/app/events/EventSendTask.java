/*
 * Runnable that, when run, sends one event id to MobclickAgent using the application context from
 * AppGlobals.
 */
package app.events;

import com.appsflyer.AppGlobals;
import com.umeng.analytics.MobclickAgent;

final class EventSendTask implements Runnable {
    final String eventId;

    EventSendTask(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public void run() {
        MobclickAgent.onEvent(AppGlobals.getContext(), eventId);
    }
}
