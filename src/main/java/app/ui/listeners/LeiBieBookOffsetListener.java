/*
 * Shows LeiBieBookActivity's top category bar only once the app bar has scrolled close to its full
 * scroll range.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.zalratec.bookhear.ui.activity.LeiBieBookActivity;

public final class LeiBieBookOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    private final LeiBieBookActivity activity;

    public LeiBieBookOffsetListener(LeiBieBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The two checks overlap within 50 of the range, and the second one wins. With a range of
        // 300, an offset of 260 ends VISIBLE and an offset of 200 ends GONE.
        int off = Math.abs(verticalOffset);
        if (off <= activity.abl.getTotalScrollRange() + 50) {
            activity.topLeibie.setVisibility(View.GONE);
        }
        if (off > activity.abl.getTotalScrollRange() - 50) {
            activity.topLeibie.setVisibility(View.VISIBLE);
        }
    }
}
