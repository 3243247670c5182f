/*
 * Runnable that shows the rewarded video for the stored id through AdManager.
 */
package app.events;

import ads.AdManager;

final class ShowRewardedVideoTask implements Runnable {
    final String adId;

    ShowRewardedVideoTask(String adId) {
        this.adId = adId;
    }

    public void run() {
        AdManager.getInstance().showRewardedVideo(this.adId);
    }
}
