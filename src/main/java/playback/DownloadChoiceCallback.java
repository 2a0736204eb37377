/*
 * Receives the answer of a ThreeChoiceDialog and turns it into a PlayLayout download task over a
 * chapter range of the book, logging which choice was taken under audio_play_down_click. start and
 * end are fixed at construction; the dialog host's playLayout receives every task.
 */
package playback;

import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.page.setting.PlayLayout;
import com.zalratec.bookhear.page.setting.PlaySwitchListener;
import app.store.Analytics;

import app.dialog.ThreeChoiceDialog;

/**
 * Three download choices: up to 50 chapters from start, start through end, or 0 through end.
 */
public class DownloadChoiceCallback implements ThreeChoiceDialog.ThreeChoiceListener {
    public final int end;
    public final HearBook book;
    public final int start;
    public final PlaySwitchListener host;

    public DownloadChoiceCallback(PlaySwitchListener host, int end, HearBook book, int start) {
        this.host = host;
        this.end = end;
        this.book = book;
        this.start = start;
    }

    @Override
    public void onFirst() {
        Analytics.logEvent("audio_play_down_click","act","50");
        int start = this.start;
        // Caps the batch at end. Example: start 10, end 40 gives limit 40 instead of 60; start 10,
        // end 100 gives 60.
        int limit = start + 50;
        if (limit > end) {
            limit = end;
        }

        PlayLayout.addDownloadTask(this.host.playLayout,start,limit,book);
    }

    @Override
    public void last() {
        Analytics.logEvent("audio_play_down_click","act","remain");
        // The remaining choice covers start through end with no cap, logged as remain.
        PlayLayout.addDownloadTask(this.host.playLayout,start,end,book);
    }

    @Override
    public void onSecond() {
        Analytics.logEvent("audio_play_down_click","act","all");
        // This choice ignores start and always begins at index 0, the first chapter.
        PlayLayout.addDownloadTask(this.host.playLayout,0,end,book);
    }
}
