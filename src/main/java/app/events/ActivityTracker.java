/*
 * Keeps one process-wide instance that connects the host Activity to the ad, billing, crash,
 * attribution and purchase helpers, and forwards methods that mirror the Activity lifecycle to
 * them. init must run first. It installs the caller's listener as DelegatingEventListener's
 * delegate, keeps the Activity and sets initialized, which DelegatingEventListener.flushPending
 * checks before replaying pending values. Resume and pause set AppGlobals.inForeground and post
 * APP_RESUMED or APP_PAUSED on the EventBus. They then notify the helpers in a fixed order.
 */
package app.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.AdSdk;
import com.appsflyer.AppGlobals;
import com.appsflyer.AttributionTracker;
import com.appsflyer.CrashReporter;

import ads.AdManager;
import app.billing.BillingFacade;
import app.remote.PurchaseManager;
import app.util.BannerManager;
import app.event.EventBus;
import app.event.EventType;
import util.StringDecoder;

public class ActivityTracker {

    private static ActivityTracker instance = new ActivityTracker();

    public Activity activity = null;

    /**
     * Set by init and never cleared here; flushPending uses it to choose between replaying pending
     * values and only calling onEventFinished.
     */
    public boolean initialized = false;

    /**
     * Guards the one-time banner attachment in onActivityResumed.
     */
    private boolean viewsAttached = false;

    public boolean ready = false;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void init(Activity activity, EventListener listener, ViewGroup container) {
        // The delegate is replaced before initialized becomes true, so a later flushPending that
        // sees initialized sends to this listener and not to the default LoggingEventListener.
        DelegatingEventListener.getInstance().setDelegate(listener);
        this.activity = activity;
        initialized = true;
        AdManager.getInstance().attach(activity, container);
    }

    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        PurchaseManager.getInstance().registerListeners(activity);
    }

    public void onActivityStarted(@NonNull Activity activity) {
    }

    public void onActivityResumed(@NonNull Activity activity) {
        AppGlobals.inForeground = true;
        EventBus.getInstance().post(EventType.APP_RESUMED, null);

        CrashReporter.onResume(activity);
        AttributionTracker.onResume();
        BillingFacade.onResume(activity);
        AdSdk.onResume(activity);

        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + activity.getClass().getSimpleName());
        // Attach the banner views to the content view only once
        if (!viewsAttached) {
            // Any exception is printed and swallowed so the remaining resume steps still run, and
            // viewsAttached is still set, so a failed attach is not retried on later resumes.
            try {
                BannerManager.getInstance().attach(activity, (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content));
            } catch (Exception e){
                e.printStackTrace();
            }
            viewsAttached = true;
        }

        PurchaseManager.getInstance().onResume(activity);
    }

    public void onActivityPaused(@NonNull Activity activity) {
        AppGlobals.inForeground = false;
        EventBus.getInstance().post(EventType.APP_PAUSED, null);

        CrashReporter.onPause(activity);
        AttributionTracker.onPause();
        AdSdk.onPause(activity);
        PurchaseManager.getInstance().onPause(activity);
    }

    public void onActivityStopped(@NonNull Activity activity) {

    }

    public void onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public void onActivityDestroyed(@NonNull Activity activity) {
        BillingFacade.onDestroy(activity);
    }

    public interface KeyValueCallback {

        void onPairReceived(String key, String value);
    }
}
