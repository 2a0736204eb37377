/*
 * Slide-in counterpart of the fade-in listener. It reapplies the status bar at the start and at
 * the end, and attaches the background click handler once the slide has finished.
 */
package app.ui.listeners;

import android.view.animation.Animation;

import app.dialog.ClickDispatcher;

import com.zalratec.bookhear.ui.activity.TingShuActivity;

public class TingShuSlideInListener implements Animation.AnimationListener {
    public final TingShuActivity activity;

    public TingShuSlideInListener(TingShuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Attaching the handler only at the end keeps background taps from being handled through
        // it while the slide is running.
        activity.bgLayout.setOnClickListener(new ClickDispatcher(this));
        activity.applyStatusBar();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.applyStatusBar();
    }
}
