/*
 * Counterpart of the fade-in listener. When the fade-out starts it detaches the background click
 * handler; when it ends it hides the attribute panel, the top bar and the bottom settings. The
 * status bar is reapplied at both points.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zalratec.bookhear.ui.activity.TingShuActivity;

public class TingShuFadeOutListener implements Animation.AnimationListener {
    private final TingShuActivity activity;

    public TingShuFadeOutListener(TingShuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the views' layout space, so showing them again does not shift the page.
        activity.attrsUI.setVisibility(View.INVISIBLE);
        activity.topbar.setVisibility(View.INVISIBLE);
        activity.bottomSetting.setVisibility(View.INVISIBLE);
        activity.applyStatusBar();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.bgLayout.setOnClickListener(null);
        activity.applyStatusBar();
    }
}
