/*
 * Owns one MaxAdView banner and gives its SDK callbacks to two forwarders. The forwarders relay
 * events to whatever listeners are set here and also record them through AdRevenueTracker. resume
 * and pause start and stop auto-refresh and keep the running flag in step. The load callback reads
 * isVisible and running so that refresh stays on only while the banner sits in a layout.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;

public class BannerAdWrapper
{
    private MaxAdView adView = null;
    /**
     * Starts true. Only resume and pause change it, and the load callback reads it to decide
     * whether refresh needs restarting.
     */
    boolean running = true;
    /**
     * The forwarders read these on every callback, so a listener set after construction still
     * receives later events. While null, events are only tracked.
     */
    MaxAdViewAdListener listener;
    MaxAdRevenueListener revenueListener;

    public BannerAdWrapper(String adUnitId, Activity activity) {
        adView = new MaxAdView(adUnitId, activity);
        adView.setListener(new BannerListenerForwarder(this));
        adView.setRevenueListener(new BannerRevenueForwarder(this));
    }

    public void clean() {
    }

    /**
     * Counts the banner as visible whenever it has a parent view, whatever its on-screen state.
     * Any exception counts as not visible.
     */
    final boolean isVisible() {
        if (adView != null) {
            try {
                if (adView.getParent() != null) {
                    return true;
                }
            } catch (Exception e) {
            }
        }

        return false;
    }

    public ViewParent getParent() {
        return adView.getParent();
    }

    public View getView() {
        return adView;
    }

    public void loadAd() {
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Stops refresh first, then detaches the view from its parent so it can later be added to
     * another layout. Errors while detaching are ignored.
     */
    public void recycle() {
        pause();
        if (adView != null) {
            try {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
            } catch (Exception e) {
            }
        }
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void resume() {
        if (adView != null) {
            adView.startAutoRefresh();
            running = true;
        }
    }

    public void pause() {
        if (adView != null) {
            adView.stopAutoRefresh();
            running = false;
        }
    }

    /**
     * Android allows one parent per view, so call recycle before adding the banner to a different
     * layout.
     */
    public void addToLayout(FrameLayout parent, int width, int height) {
        parent.addView(adView, new FrameLayout.LayoutParams(width, height));
    }
}
