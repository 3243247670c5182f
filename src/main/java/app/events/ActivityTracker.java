package app.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.A_2;
import com.appsflyer.l_2;
import com.appsflyer.s_2;
import com.appsflyer.v_2;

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

    public boolean initialized = false;

    private boolean viewsAttached = false;

    public boolean ready = false;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void init(Activity activity, EventListener listener, ViewGroup container) {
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
        v_2.kC = true;
        EventBus.getInstance().post(EventType.APP_RESUMED, null);

        s_2.onResume(activity);
        l_2.onResume();
        BillingFacade.onResume(activity);
        A_2.onResume(activity);

        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + activity.getClass().getSimpleName());
        // Attach the banner views to the content view only once
        if (!viewsAttached) {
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
        v_2.kC = false;
        EventBus.getInstance().post(EventType.APP_PAUSED, null);

        s_2.onPause(activity);
        l_2.onPause();
        A_2.onPause(activity);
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
