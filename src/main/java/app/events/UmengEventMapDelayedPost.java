/*
 * Runnable posted by SdkBridge.onEventMap for map input; when run, it sends the stored event name
 * and map to MobclickAgent.onEvent with the app context.
 */
package app.events;

import com.appsflyer.AppGlobals;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

final class UmengEventMapDelayedPost implements Runnable {
    final String eventName;
    final Map eventMap;

    UmengEventMapDelayedPost(String name, Map map) {
        this.eventName = name;
        this.eventMap = map;
    }

    public void run() {
        MobclickAgent.onEvent(AppGlobals.getContext(), this.eventName, this.eventMap);
    }
}
