/*
 * A single shared EventListener that forwards every call to a replaceable delegate. The delegate
 * starts as a LoggingEventListener until ActivityTracker.init installs the real listener through
 * setDelegate. For the list, referrer, app id and token record methods, a false result from the
 * delegate stores the argument in PendingState and is returned to the caller. A true result leaves
 * any earlier pending value in place. flushPending later replays the stored values through this
 * same object, so a delegate that still refuses a value simply stores it again.
 */
package app.events;

import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.ShopProduct;
import com.appsflyer.TrackedSubscription;
import com.appsflyer.UnusedPurchase;

import java.util.List;

import tracking.SdkConfigManager;
import util.StringDecoder;

public class DelegatingEventListener implements EventListener {
    private final String TAG = StringDecoder.decode(new byte[]{}, "");

    private static DelegatingEventListener instance = new DelegatingEventListener();

    /**
     * LoggingEventListener's record methods all return true, so nothing becomes pending while this
     * default delegate is in place.
     */
    private EventListener delegate = new LoggingEventListener();

    /**
     * The list, referrer, app id and token fields are written only when the delegate refuses a
     * value, and flushPending reads them back.
     */
    private final PendingState pending = new PendingState();

    private DelegatingEventListener() {
    }

    public static DelegatingEventListener getInstance() {
        return instance;
    }

    @Override
    public boolean recordMessage(String message) {
        // Stored before forwarding and kept whether or not the delegate accepts the message.
        pending.pendingMessage = message;
        return delegate.recordMessage(message);
    }

    // Replays the values the delegate could not handle before initialization
    public void flushPending() {
        // When ActivityTracker is initialized, this calls onSessionEnded and sends the current
        // flag and any non-empty install referrer from SdkConfigManager. It then replays each
        // non-null pending value in the order sessions, conversions, installs, tracked events,
        // referrer, app id, token. Pending fields are not cleared after replay, so a second call
        // sends the same values again. Before initialization it only forwards onEventFinished with
        // a decoded id.
        if (ActivityTracker.getInstance().initialized) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

            getInstance().onSessionEnded();
            // recordFlag goes through this object, so it also overwrites pending.pendingFlag.
            recordFlag(SdkConfigManager.getInstance().isFlagEnabled());
            if(!TextUtils.isEmpty(SdkConfigManager.getInstance().installReferrer)){
                // The install referrer is sent through recordMessage, not recordReferrer, so it is
                // also kept in pendingMessage.
                recordMessage(SdkConfigManager.getInstance().installReferrer);
            }
            if (pending.pendingSessions != null) {
                recordSessions(pending.pendingSessions);
            }
            if (pending.pendingConversions != null) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                recordConversions(pending.pendingConversions);
            }
            if (pending.pendingInstalls != null) {
                recordInstalls(pending.pendingInstalls);
            }
            if (pending.pendingEvents != null) {
                recordTrackedEvents(pending.pendingEvents);
            }
            if (pending.pendingReferrer != null) {
                recordReferrer(pending.pendingReferrer);
            }
            if (pending.pendingAppId != null) {
                recordAppId(pending.pendingAppId);
            }
            if (pending.pendingToken != null) {
                recordToken(pending.pendingToken);
            }
        } else {
            getInstance().onEventFinished(StringDecoder.decode(new byte[]{}, ""));
        }
    }

    @Override
    public boolean recordNotice(String message) {
        // The delegate's result is returned as is; a refused notice is not stored for replay.
        return delegate.recordNotice(message) ? true :
                false;
    }

    @Override
    public boolean recordConversions(List<UnusedPurchase> conversions) {
        if (!delegate.recordConversions(conversions)) {
            pending.pendingConversions = conversions;
            return false;
        }
        return true;
    }

    @Override
    public void onEventStarted(String eventId) {
        delegate.onEventStarted(eventId);
    }

    @Override
    public void onEventUpdated(String eventId) {
        delegate.onEventUpdated(eventId);
    }

    @Override
    public void onEventFailed(String eventId) {
        delegate.onEventFailed(eventId);
    }

    @Override
    public boolean recordReferrer(String referrer) {
        if (!delegate.recordReferrer(referrer)) {
            pending.pendingReferrer = referrer;
            return false;
        }
        return true;
    }

    @Override
    public void onEventCancelled(String eventId) {
        delegate.onEventCancelled(eventId);
    }

    @Override
    public void onEventPaused(String eventId) {
        delegate.onEventPaused(eventId);
    }

    @Override
    public void onEventResumed(String eventId) {
        delegate.onEventResumed(eventId);
    }

    @Override
    public boolean recordToken(String token) {
        if (!delegate.recordToken(token)) {
            pending.pendingToken = token;
            return false;
        }
        return true;
    }

    @Override
    public boolean recordAppId(String appId) {
        if (!delegate.recordAppId(appId)) {
            pending.pendingAppId = appId;
            return false;
        }
        return true;
    }

    /**
     * There is no null check; after a null listener every forwarded call throws
     * NullPointerException.
     */
    public void setDelegate(EventListener listener) {
        delegate = listener;
    }

    @Override
    public void onEventSkipped(String eventId) {
        delegate.onEventSkipped(eventId);
    }

    @Override
    public void onEventFinished(String eventId) {
        delegate.onEventFinished(eventId);
    }

    @Override
    public void onSessionEnded() {
        delegate.onSessionEnded();
    }

    @Override
    public void onInterstitialAdClicked(String adId) {
        delegate.onInterstitialAdClicked(adId);
    }

    @Override
    public void onRewardedVideoAdClosed(String adId) {
        delegate.onRewardedVideoAdClosed(adId);
    }

    @Override
    public boolean recordFlag(boolean b) {
        // Stored before forwarding, whatever the delegate returns.
        pending.pendingFlag = b;
        return delegate.recordFlag(b) ? true : false;
    }

    @Override
    public boolean recordSessions(List<ShopProduct> sessions) {
        if (!delegate.recordSessions(sessions)) {
            pending.pendingSessions = sessions;
            return false;
        }
        return true;
    }

    @Override
    public boolean recordInstalls(List<ShopProduct> installs) {
        if (!delegate.recordInstalls(installs)) {
            pending.pendingInstalls = installs;
            return false;
        }
        return true;
    }

    @Override
    public void onEventReset(String eventId) {
        delegate.onEventReset(eventId);
    }

    @Override
    public boolean recordTrackedEvents(List<TrackedSubscription> trackedEvents) {
        if (!delegate.recordTrackedEvents(trackedEvents)) {
            pending.pendingEvents = trackedEvents;
            return false;
        }
        return true;
    }

    // Values kept until the delegate can take them
    public static class PendingState {
        /**
         * Null means nothing is pending; flushPending tests each list and string field against
         * null before replaying it.
         */
        List<ShopProduct> pendingSessions = null;

        List<UnusedPurchase> pendingConversions = null;

        List<ShopProduct> pendingInstalls = null;

        List<TrackedSubscription> pendingEvents = null;

        String pendingReferrer = null;

        String pendingAppId = null;

        String pendingToken = null;

        /**
         * pendingFlag is false and pendingMessage is null until the first recordFlag or
         * recordMessage call.
         */
        boolean pendingFlag;

        String pendingMessage;
    }
}
