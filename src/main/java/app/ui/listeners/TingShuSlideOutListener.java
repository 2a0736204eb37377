/*
 * Slide-out counterpart of the fade-out listener. The background click handler is removed when the
 * slide starts, and the attribute panel, the top bar and the bottom settings become INVISIBLE when
 * it ends. The status bar is reapplied both times.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zalratec.bookhear.ui.activity.TingShuActivity;

public class TingShuSlideOutListener implements Animation.AnimationListener {
    private final TingShuActivity activity;

    public TingShuSlideOutListener(TingShuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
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
        // Detaching first keeps a background tap from acting while the controls slide away.
        activity.bgLayout.setOnClickListener(null);
        activity.applyStatusBar();
    }
}
