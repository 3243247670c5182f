/*
 * Runnable that shows a banner ad at the position captured when it was created.
 */
package app.events;

import ads.AdManager;

final class ShowBannerTask implements Runnable {
    final int bannerPosition;

    ShowBannerTask(int position) {
        this.bannerPosition = position;
    }

    public void run() {
        AdManager.getInstance().showBannerAd(this.bannerPosition);
    }
}
