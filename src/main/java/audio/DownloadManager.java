/*
 * State shared between whoever starts the downloads and TaskCallback: each ended task is removed
 * from tasks, and taskListener, if set, is told which item ended.
 */
package audio;

import com.liulishuo.okdownload.DownloadTask;
import com.zalratec.bookhear.beans.bgmusic.BgMusicItem;

import java.util.ArrayList;
import java.util.List;

/** The background-music tracks being downloaded, and who hears when one ends. */
public final class DownloadManager {
    public final List<DownloadTask> tasks = new ArrayList<>();
    public TaskListener taskListener;

    public interface TaskListener {
        /** The download of item ended; its downStatus tells whether the track is on disk. */
        void onTaskEnd(BgMusicItem item);
    }
}
