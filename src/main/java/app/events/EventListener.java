/*
 * Declares the callbacks a host listener receives. The record methods take a value and return
 * whether it was accepted. The void methods notify about events, ads and session end.
 * DelegatingEventListener keeps the value for later replay when some record methods return false;
 * the void methods give no such feedback.
 */
package app.events;

import com.appsflyer.ShopProduct;
import com.appsflyer.TrackedSubscription;
import com.appsflyer.UnusedPurchase;

import java.util.List;

public interface EventListener {
    boolean recordMessage(String message);

    boolean recordTrackedEvents(List<TrackedSubscription> trackedEvents);

    boolean recordNotice(String message);

    boolean recordConversions(List<UnusedPurchase> conversions);

    void onEventStarted(String eventId);

    void onEventUpdated(String eventId);

    void onEventFailed(String eventId);

    boolean recordReferrer(String referrer);

    void onEventCancelled(String eventId);

    void onEventPaused(String eventId);

    void onEventResumed(String eventId);

    boolean recordToken(String token);

    boolean recordAppId(String app_id);

    void onEventSkipped(String eventId);

    void onEventFinished(String eventId);

    void onSessionEnded();

    void onInterstitialAdClicked(String adId);

    void onRewardedVideoAdClosed(String adId);

    boolean recordFlag(boolean b);

    boolean recordSessions(List<ShopProduct> sessions);

    boolean recordInstalls(List<ShopProduct> installs);

    void onEventReset(String eventId);
}
