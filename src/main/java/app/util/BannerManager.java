/*
 * Puts a full-screen view drawn with a mask drawable on top of a given container, then fades it
 * out and removes it. One shared instance holds the current overlay. `attach` must run before
 * `dismiss`, which starts a half-second alpha fade whose listener detaches the view at the end.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.game.R;

public class BannerManager {
    @SuppressLint("StaticFieldLeak")
    private static BannerManager instance = new BannerManager();
    /**
     * Replaced on each `attach`; calling `attach` twice without `dismiss` leaves the earlier view
     * in its container, since only this reference is faded and removed.
     */
    View overlay;

    private View createMaskLayout(Activity activity) {
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        relativeLayout.setBackgroundResource(R.drawable.launcher_mask);
        return relativeLayout;
    }

    public static BannerManager getInstance() {
        return instance;
    }

    public void attach(Activity activity, ViewGroup viewGroup) {
        this.overlay = createMaskLayout(activity);
        if (viewGroup instanceof FrameLayout) {
            // In a FrameLayout the mask fills the whole container, centred.
            viewGroup.addView(this.overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        } else if (viewGroup instanceof RelativeLayout) {
            // In a RelativeLayout the mask is full width but only as tall as its content, pinned
            // to the bottom edge.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            viewGroup.addView(this.overlay, layoutParams);
        } else {
            viewGroup.addView(this.overlay);
        }
    }

    public void dismiss() {
        View view = this.overlay;
        // Does nothing when `attach` was never called or the view has already left its parent.
        if (view != null && view.getParent() != null) {
            this.overlay.animate().alpha(0.0f).setDuration(500).setListener(new FadeOutListener(this)).start();
        }
    }

}
