/*
 * Runnable that records a valued Umeng event: when run, it passes the name, attribute map and int
 * value to MobclickAgent.onEventValue with the app context. SdkBridge always supplies a non-null
 * map.
 */
package app.events;

import com.appsflyer.AppGlobals;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

final class UmengEventValueTask implements Runnable {
    final String eventName;
    final Map eventMap;
    final int eventValue;

    UmengEventValueTask(String name, Map map, int value) {
        this.eventName = name;
        this.eventMap = map;
        this.eventValue = value;
    }

    public void run() {
        MobclickAgent.onEventValue(AppGlobals.getContext(), this.eventName, this.eventMap, this.eventValue);
    }
}
