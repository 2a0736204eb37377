/*
 * Keeps TingShuActivity's left drawer from being swiped open. The drawer is locked closed whenever
 * it closes and unlocked only while it is open, so it can be dragged shut but can only be opened
 * programmatically.
 */
package app.ui.listeners;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zalratec.bookhear.ui.activity.TingShuActivity;

public class TingShuDrawerListener implements DrawerLayout.DrawerListener {
    private final TingShuActivity activity;

    public TingShuDrawerListener(TingShuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View drawer) {
        activity.leftDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onDrawerOpened(View drawer) {
        activity.leftDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onDrawerSlide(View drawer, float pos) {
    }

    @Override
    public void onDrawerStateChanged(int state) {
    }
}
