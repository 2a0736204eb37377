/*
 * Turns the three download choices into chapter ranges for TingShuActivity's page dialog and logs
 * which choice was made.
 */
package app.ui.listeners;

import app.store.Analytics;
import app.dialog.ThreeChoiceDialog;

import com.zalratec.bookhear.ui.activity.TingShuActivity;

public class TingShuDownloadListener implements ThreeChoiceDialog.ThreeChoiceListener {
    /**
     * Last chapter index, the upper bound of every range.
     */
    private final int end;

    private final int start;

    private final TingShuActivity activity;

    public TingShuDownloadListener(TingShuActivity activity, int end, int start) {
        this.activity = activity;
        this.end = end;
        this.start = start;
    }

    @Override
    public void onFirst() {
        Analytics.logEvent("read_list_down_click", "act", "50");
        // Covers the next 50 chapters, capped at end. Start 10 with end 30 gives 30; start 10 with
        // end 100 gives 60.
        int end_ = start + 50 > end ? end : start + 50;
        TingShuActivity.showPageDialog(activity, start, end_);
    }

    @Override
    public void onSecond() {
        Analytics.logEvent("read_list_down_click", "act", "all");
        // "All" begins at index 0, the first chapter.
        TingShuActivity.showPageDialog(activity, 0, end);
    }

    @Override
    public void last() {
        Analytics.logEvent("read_list_down_click", "act", "remain");
        // Covers the current chapter through the last one.
        TingShuActivity.showPageDialog(activity, start, end);
    }
}
