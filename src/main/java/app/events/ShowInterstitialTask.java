/*
 * Runnable that shows the interstitial ad for the stored id through AdManager.
 */
package app.events;

import ads.AdManager;

final class ShowInterstitialTask implements Runnable {
    final String adId;

    ShowInterstitialTask(String adId) {
        this.adId = adId;
    }

    public void run() {
        AdManager.getInstance().showInterstitialAd(this.adId);
    }
}
