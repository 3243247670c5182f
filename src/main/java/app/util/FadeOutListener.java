/*
 * Animation callback for the banner fade. Only the end event does work: it detaches the overlay
 * from whichever ViewGroup holds it.
 */
package app.util;

import android.animation.Animator;
import android.view.ViewGroup;

class FadeOutListener implements Animator.AnimatorListener {
    final BannerManager owner;

    FadeOutListener(BannerManager bannerManager) {
        this.owner = bannerManager;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The parent is checked again because the view may have been removed by other code while
        // the fade was running.
        if (this.owner.overlay != null && this.owner.overlay.getParent() != null) {
            ((ViewGroup) this.owner.overlay.getParent()).removeView(this.owner.overlay);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
