/*
 * Runs the ad calls of SdkBridge inside a started app under Robolectric and checks their effects.
 * Banner views must be placed in and removed from the activity's layout. Interstitial and rewarded
 * readiness must be answered to the game through port callbacks. Revenue events must be queued,
 * and reward and close notices logged. The last test drives a banner wrapper and its listener
 * forwarder directly: a load only sets a banner running once it sits in a layout.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;

import app.events.SdkBridge;
import harness.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * View the banner is added to; its child count shows whether a banner is on screen.
     */
    private ViewGroup container;

    @Before
    public void startApp() {
        Activity activity = App.start().get();
        // The first child of the content frame is the activity's own layout, and the child counts
        // below show that the banner lands there.
        container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        SdkBridge.init("");
        // Advances the main looper one second so the work init scheduled has run before any test
        // acts.
        App.idleFor(1000);
    }

    @Test
    public void bannerIsShownAtTheGravityAndDismissed() throws Exception {
        SdkBridge.showBannerAd(Gravity.BOTTOM);
        App.idle();
        assertEquals(1, container.getChildCount());
        MaxAdView banner = (MaxAdView) container.getChildAt(0);
        // The gravity passed to showBannerAd ends up on the banner's FrameLayout params, here
        // BOTTOM.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // Showing the banner queues a revenue event whose itemName is banner.
        assertTrue(App.queued().stream().anyMatch(e -> e.contains("\"itemName\":\"banner\"")));
        SdkBridge.dismissBannerAd();
        App.idle();
        // Dismissing removes the view, leaving the layout empty again.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialIsReadyAfterLoadingAndShowingIsTracked() throws Exception {
        assertFalse(SdkBridge.hasInterstitialAd("inter"));
        App.idle();
        SdkBridge.callbackInterstitialReady("port-2", "inter");
        // The ready answer is logged as CallBackToJS, the port, two spaces and the value; true
        // means the interstitial is ready.
        assertTrue(App.logs("ExportJavaFunction").contains("CallBackToJS port-2  true"));
        SdkBridge.showInterstitialAd("inter");
        App.idle();
        // The shown interstitial queues a revenue event whose value4 holds the creative id, and an
        // attribution event is logged as well.
        assertTrue(App.queued().stream().anyMatch(e -> e.contains("\"value4\":\"inter-creative\"")));
        assertTrue(App.logs("Attribution").contains("event "));
        // After showing, an interstitial with this id counts as available again.
        assertTrue(SdkBridge.hasInterstitialAd("inter"));
    }

    @Test
    public void rewardedVideoRewardsAndTellsTheGameItClosed() {
        assertFalse(SdkBridge.hasRewardedVideoAd("video"));
        App.idle();
        SdkBridge.callbackRewardedReady("port-3", "video");
        assertTrue(App.logs("ExportJavaFunction").contains("CallBackToJS port-3  true"));
        SdkBridge.showRewardedVideoAd("video");
        App.idle();
        assertTrue(App.logs("AdManager").contains("rewarded video: 1 reward"));
        // The game is told the video closed: the callback carries the bridge's class name as port
        // and the ad id as value.
        assertTrue(App.logs("ExportJavaFunction").contains("CallBackToJS app.events.SdkBridge  video"));
    }

    @Test
    public void bannerPausesOutOfViewAndResumesInView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdWrapper banner = new BannerAdWrapper("b", activity);
        BannerListenerForwarder forwarder = new BannerListenerForwarder(banner);
        forwarder.onAdLoaded(new MaxAd("b"));
        // A banner not yet in any layout stays stopped even when its ad loads.
        assertFalse(banner.running);
        banner.addToLayout(new FrameLayout(activity), 10, 10);
        forwarder.onAdLoaded(new MaxAd("b"));
        // Once the banner is added to a layout, the next load sets it running.
        assertTrue(banner.running);
        // Network names are hidden strings: any name not matched is kept as given.
        assertEquals("StandIn", AdRevenueTracker.mapNetworkName("StandIn"));
    }
}
