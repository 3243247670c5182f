package app.events;

import com.appsflyer.m_2;
import com.appsflyer.n_2;
import com.appsflyer.q_2;

import java.util.List;

public interface EventListener {
    boolean recordMessage(String message);

    boolean recordTrackedEvents(List<m_2> trackedEvents);

    boolean recordNotice(String message);

    boolean recordConversions(List<n_2> conversions);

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

    boolean recordSessions(List<q_2> sessions);

    boolean recordInstalls(List<q_2> installs);

    void onEventReset(String eventId);
}
