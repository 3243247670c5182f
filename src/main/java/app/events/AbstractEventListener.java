/*
 * Turns each EventListener callback into one call to the abstract report(key, value), so a
 * subclass only has to implement that single method. Each callback builds its key with
 * StringDecoder.decode and passes a text value to report. String arguments go through unchanged,
 * booleans are converted by string concatenation, and lists are converted to JSON by the shared
 * JsonCodec instance. Most callbacks pass their own argument as the value. The boolean record
 * methods return whatever report returns; the void callbacks discard it.
 */
package app.events;

import com.appsflyer.JsonCodec;
import com.appsflyer.ShopProduct;
import com.appsflyer.TrackedSubscription;
import com.appsflyer.UnusedPurchase;

import java.util.List;

import util.StringDecoder;

public abstract class AbstractEventListener implements EventListener {
    @Override
    public boolean recordMessage(String message) {
        return report(StringDecoder.decode(new byte[]{}, ""), message);
    }

    @Override
    public boolean recordNotice(String message) {
        return report(StringDecoder.decode(new byte[]{}, ""), message);
    }

    @Override
    public boolean recordConversions(List<UnusedPurchase> conversions) {
        // The list is converted by the shared JsonCodec instance before report sees it, so report
        // receives a JSON string rather than the list; recordSessions, recordInstalls and
        // recordTrackedEvents work the same way.
        return report(StringDecoder.decode(new byte[]{}, ""), JsonCodec.getInstance().toJson(conversions));
    }

    @Override
    public void onEventStarted(String eventId) {
        report(StringDecoder.decode(new byte[]{}, ""), "");
    }

    @Override
    public void onEventUpdated(String eventId) {
        report(StringDecoder.decode(new byte[]{}, ""), eventId);
    }

    @Override
    public void onEventFailed(String eventId) {
        report(StringDecoder.decode(new byte[]{}, ""), eventId);
    }

    @Override
    public boolean recordReferrer(String referrer) {
        return report(StringDecoder.decode(new byte[]{}, ""), referrer);
    }

    @Override
    public void onEventCancelled(String eventId) {
        report(StringDecoder.decode(new byte[]{}, ""), "");
    }

    @Override
    public void onEventPaused(String eventId) {
        report(StringDecoder.decode(new byte[]{}, ""), "");
    }

    @Override
    public void onEventResumed(String eventId) {
        report(StringDecoder.decode(new byte[]{}, ""), eventId);
    }

    @Override
    public boolean recordToken(String token) {
        return report(StringDecoder.decode(new byte[]{}, ""), token);
    }

    @Override
    public boolean recordAppId(String appId) {
        return report(StringDecoder.decode(new byte[]{}, ""), appId);
    }

    @Override
    public void onEventSkipped(String eventId) {
        report(StringDecoder.decode(new byte[]{}, ""), eventId);
    }

    @Override
    public void onEventFinished(String eventId) {
        // The concatenation with an empty literal turns a null eventId into the text "null"
        // instead of passing null to report.
        report(StringDecoder.decode(new byte[]{}, ""), ""+eventId);
    }

    @Override
    public void onSessionEnded() {
        report(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onInterstitialAdClicked(String adId) {
        report(StringDecoder.decode(new byte[]{}, ""), adId);
    }

    @Override
    public void onRewardedVideoAdClosed(String adId) {
        report(StringDecoder.decode(new byte[]{}, ""), adId);
    }

    @Override
    public boolean recordFlag(boolean b) {
        // Concatenating b with an empty string yields "true" or "false".
        return report(StringDecoder.decode(new byte[]{}, ""), b + "");
    }

    @Override
    public boolean recordSessions(List<ShopProduct> sessions) {
        return report(StringDecoder.decode(new byte[]{}, ""), JsonCodec.getInstance().toJson(sessions));
    }

    @Override
    public boolean recordInstalls(List<ShopProduct> installs) {
        return report(StringDecoder.decode(new byte[]{}, ""), JsonCodec.getInstance().toJson(installs));
    }

    @Override
    public void onEventReset(String eventId) {
        report(StringDecoder.decode(new byte[]{}, ""), eventId);
    }

    @Override
    public boolean recordTrackedEvents(List<TrackedSubscription> trackedEvents) {
        return report(StringDecoder.decode(new byte[]{}, ""), JsonCodec.getInstance().toJson(trackedEvents));
    }

    /**
     * Takes the decoded key and the value text. For the list, referrer, app id and token record
     * methods, returning false makes DelegatingEventListener keep the value in its pending state
     * so that flushPending can replay it.
     */
    protected abstract boolean report(String key, String value);
}
