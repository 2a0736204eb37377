/*
 * Handles the result of fetching one chapter and moves its BaseDownloadTask on. A success stamps
 * the ChapterRoot, writes the content to BookCache, removes the chapter from the queue under the
 * task lock and reports it as a counted success. An error removes the chapter the same way, then
 * ends the chapter, stops the task or requests the next chapter.
 */
package download;

import android.text.TextUtils;

import app.bitmap.BookCache;
import app.bitmap.ResultSubscriber;
import com.zalratec.bookhear.beans.hear.ChapterDown;
import com.zalratec.bookhear.beans.hear.ChapterRoot;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

import io.reactivex.disposables.Disposable;

public class ChapterDownloadObserver extends ResultSubscriber {
    public final BaseDownloadTask task;
    public final ChapterDown chapter;
    public final Scheduler scheduler;

    public ChapterDownloadObserver(BaseDownloadTask task, ChapterDown chapter,  Scheduler scheduler) {
        this.task = task;
        this.chapter = chapter;
        this.scheduler = scheduler;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Added to the task's disposables so `stop` cancels this fetch.
        task.disposables.add(disposable);
    }

    @Override
    public void onError(Throwable throwable) {
         synchronized (task) {
            task.chapters.remove(chapter);
         }
         // An error whose message is exactly "downed" ends the chapter like a success but adds
         // nothing to the success count.
         if (TextUtils.equals(throwable.getMessage(), "downed")) {
            BaseDownloadTask.onChapterFinished(task, scheduler, false);
        } else if (task.running) {
            // Any other error with an empty queue stops the task, reporting failed if no chapter
            // succeeded and skipped otherwise; with chapters left it moves on, so one bad chapter
            // does not end the task.
            if (task.isQueueEmpty()) {
                task.stop();
                if (task.bean.getSuccess() == 0) {
                    ((ChapterDownloadTask) task).onDownloadFailed(task.bean);
                } else {
                    ((ChapterDownloadTask) task).onDownloadSkipped(task.bean);
                }
            } else {
                task.subscribeChapters(scheduler);
            }
        }


    }

    @Override
    public void onNext(Object o) {
        ChapterRoot callback = (ChapterRoot) o;
        // The stamp lies one hour ahead: a result handled at 1 000 000 ms gets 4 600 000.
        long timeTarget = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1L);
        callback.setTimeMillis(timeTarget);
        callback.setChaPos(chapter.getCurrent());
        if (task.bean != null) {
            callback.id = task.bean.getBookId();
        }
        callback.setChaUrl(chapter.getCurrentUrl());

        BookCache.writeChapter(chapter.getId(), chapter.getCurrent(), chapter.getCurrentName(), callback.getDurChapterContent());
        synchronized (task) {
            task.chapters.remove(chapter);
        }
        BaseDownloadTask.onChapterFinished(task, scheduler, true);
    }
}
