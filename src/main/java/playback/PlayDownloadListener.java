/*
 * Download callback bound to one PlayLayout. When a background-music download ends, it reloads the
 * music list in the chapter dialog. If the finished track is the one tapped last, it then selects
 * that track and plays it through the adapter's own check listener.
 */
package playback;

import com.zalratec.bookhear.beans.bgmusic.BgMusicItem;
import com.zalratec.bookhear.page.setting.PlayLayout;

import audio.DownloadManager;

/**
 * Refreshes the music list when a track's download ends; the track tapped last is then checked and
 * played as if tapped again.
 */
public final class PlayDownloadListener implements DownloadManager.TaskListener {
    public final PlayLayout playLayout;

    public PlayDownloadListener(PlayLayout playLayout) {
        this.playLayout = playLayout;
    }

    @Override
    public void onTaskEnd(BgMusicItem item) {
        // With no chapter dialog there is no list to refresh, so the event is dropped.
        if (playLayout.chapterDialog == null) return;
        playLayout.chapterDialog.loadBgmList(Boolean.FALSE);
        // All three conditions must hold: download status 1, lastTapTime holding the same value as
        // the item's id, and an adapter already built.
        if (item.downStatus == 1 && playLayout.lastTapTime == item.id && playLayout.chapterDialog.adapter != null) {
            // indexOf relies on the item's equality; -1 means the reloaded list does not hold the
            // item, and then nothing is checked or played.
            int index = playLayout.chapterDialog.adapter.items.indexOf(item);
            if (index >= 0) {
                playLayout.chapterDialog.adapter.setCheckedPosition(index);
                playLayout.chapterDialog.adapter.listener.onItemChecked(item, index);
            }
        }
    }
}
