/*
 * Handles a fade-in animation in TingShuActivity. The status bar is reapplied when the animation
 * starts, and the background click handler is attached only when it ends, so background taps are
 * not routed through it mid-fade.
 */
package app.ui.listeners;

import android.view.animation.Animation;

import app.dialog.ClickDispatcher;

import com.zalratec.bookhear.ui.activity.TingShuActivity;

public class TingShuFadeInListener implements Animation.AnimationListener {
    public final TingShuActivity activity;

    public TingShuFadeInListener(TingShuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.bgLayout.setOnClickListener(new ClickDispatcher(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.applyStatusBar();
    }
}
