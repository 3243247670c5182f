package app.events;

import com.appsflyer.v_2;
import com.umeng.analytics.MobclickAgent;

final class EventSendTask implements Runnable {
    final String eventId;

    EventSendTask(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public void run() {
        MobclickAgent.onEvent(v_2.jg(), eventId);
    }
}
