/*
 * EventListener that only writes each call to the error log under one tag. It is
 * DelegatingEventListener's default delegate, and every record method returns true. Values sent
 * before a real listener is installed are therefore reported as accepted, never stored as pending,
 * and not replayed by flushPending. Some methods append their argument to the decoded message; the
 * list methods log none of the list contents.
 */
package app.events;

import android.util.Log;

import com.appsflyer.ShopProduct;
import com.appsflyer.TrackedSubscription;
import com.appsflyer.UnusedPurchase;

import java.util.List;

import util.StringDecoder;

public class LoggingEventListener implements EventListener {
    /**
     * Static, so it is decoded once when the class loads and shared by all instances.
     */
    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    @Override
    public boolean recordMessage(String message) {
        // The message is appended by string concatenation, so a null message is logged as "null".
        Log.e(TAG, StringDecoder.decode(new byte[]{}, "")+message);
        return true;
    }

    @Override
    public boolean recordNotice(String message) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean recordConversions(List<UnusedPurchase> conversions) {
        // The list is not inspected, so a null, empty or full list logs the same line and still
        // returns true.
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public void onEventStarted(String eventId) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onEventUpdated(String eventId) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, "")+eventId);
    }

    @Override
    public void onEventFailed(String eventId) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, "")+eventId);
    }

    @Override
    public boolean recordReferrer(String referrer) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public void onEventCancelled(String eventId) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onEventPaused(String eventId) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onEventResumed(String eventId) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, "")+eventId);
    }

    @Override
    public boolean recordToken(String token) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean recordAppId(String appId) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public void onEventSkipped(String eventId) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, "")+eventId);
    }

    @Override
    public void onEventFinished(String eventId) {
        // Unlike onEventSkipped, the event id is not part of this log line.
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onSessionEnded() {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onInterstitialAdClicked(String adId) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, "")+adId);
    }

    @Override
    public void onRewardedVideoAdClosed(String adId) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, "")+adId);
    }

    @Override
    public boolean recordFlag(boolean b) {
        // b is appended as "true" or "false".
        Log.e(TAG, StringDecoder.decode(new byte[]{}, "")+b);
        return true;
    }

    @Override
    public boolean recordSessions(List<ShopProduct> sessions) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean recordInstalls(List<ShopProduct> installs) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public void onEventReset(String eventId) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, "")+eventId);
    }

    @Override
    public boolean recordTrackedEvents(List<TrackedSubscription> trackedEvents) {
        Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }
}
