/*
 * Only the end of a download matters here. Start, retry, connect and progress events are ignored,
 * so this listener reports no progress.
 */
package audio;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.zalratec.bookhear.beans.bgmusic.BgMusicItem;

/**
 * Follows one track's download: when it ends the task leaves the manager's list, the item is marked
 * downloaded (1) or not (0), and the manager's listener is told.
 */
public final class TaskCallback extends DownloadListener1 {
    public final DownloadManager manager;
    public final BgMusicItem item;
    public final DownloadTask task;

    public TaskCallback(DownloadManager manager, BgMusicItem item, DownloadTask task) {
        this.manager = manager;
        this.item = item;
        this.task = task;
    }

    @Override
    public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {
    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
        // Removes the task kept at construction, so the list loses it whatever the end cause.
        manager.tasks.remove(this.task);
        // Only EndCause.COMPLETED gives 1; errors, cancels and every other cause give 0, so the
        // track counts as not downloaded.
        item.downStatus = cause == EndCause.COMPLETED ? 1 : 0;
        // taskListener may be unset, in which case only the item is updated.
        if (manager.taskListener != null) {
            manager.taskListener.onTaskEnd(item);
        }
    }
}
