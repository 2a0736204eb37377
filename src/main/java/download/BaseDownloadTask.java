/*
 * Downloads one book's chapter range as a queue of chapter jobs driven by RxJava. The constructor
 * fills `chapters` on an IO thread through DownloadTrigger, then on the main thread registers the
 * task in the service's taskMap, broadcasts it and starts it if the service reports all tasks
 * done. `start` sets `running` and calls `subscribeChapters`, which takes one chapter through
 * TaggedDispatcher and fetches it on the given scheduler; ChapterDownloadObserver then removes it
 * and calls `onChapterFinished`, which requests the next chapter or stops the task. Each instance
 * must be a ChapterDownloadTask, since the callbacks cast `this` to it.
 */
package download;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.bitmap.ChapterMapper;
import app.bitmap.ResultSubscriber;
import app.dispatch.TaggedDispatcher;
import com.zalratec.bookhear.beans.hear.ChapterDown;
import com.zalratec.bookhear.beans.hear.DownloadBean;
import com.zalratec.bookhear.page.downchapter.DownloadChaService;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class BaseDownloadTask implements Downloadable {
    /**
     * Set by `start` and cleared by `stop`; `dispatchProgress` and `onChapterFinished` do nothing
     * while it is false.
     */
    public boolean running = false;
    /**
     * Set when the chapter dispatcher hands `onNext` a null chapter; from then on
     * `subscribeChapters` returns at once.
     */
    public boolean finished = false;
    /**
     * Holds the queue-building subscription and every chapter fetch so `stop` can cancel them
     * together.
     */
    public CompositeDisposable disposables;
    /**
     * Key under which the service's taskMap stores this task and later removes it.
     */
    public int position;
    public DownloadBean bean;
    /**
     * Chapters still to fetch, filled by DownloadTrigger and shrunk by ChapterDownloadObserver,
     * which removes entries under the task lock.
     */
    public List<ChapterDown> chapters;

    public BaseDownloadTask(int position, DownloadBean bean) {
        this.position = position;
        this.bean = bean;
        chapters = new ArrayList<>();
        disposables = new CompositeDisposable();
        // DownloadTrigger builds the queue on an IO thread and emits the bean once; the callbacks
        // below run on the main thread.
        Observable.create(new DownloadTrigger(this, bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registered so that `stop` also cancels a queue build still in progress.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure while building the queue marks the bean as not right and
                        // reports the whole task as failed.
                        bean.setRight(false);
                        ((ChapterDownloadTask) BaseDownloadTask.this).onDownloadFailed(bean);
                    }

                    @Override
                    public void onNext(Object o) {
                        DownloadBean bean = ((DownloadBean) o);
                        // A bean that is not right is reported as skipped, so the service is told
                        // it is removed and the task never joins taskMap.
                        if (bean.isRight()) {
                            ChapterDownloadTask task = (ChapterDownloadTask) BaseDownloadTask.this;
                            DownloadChaService service = task.service;
                            // The task starts itself here only when the service has no other work;
                            // otherwise it is just registered in taskMap.
                            if (service.allTasksDone()) {
                                task.start(task.service.scheduler);
                            }
                            task.service.taskMap.put(task.position, task);
                            Intent intent = new Intent("DOWNBEANADD");
                            intent.putExtra("DOWNSINGLE", bean);
                            LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
                            // Skipped if no chapter was queued; this has no effect unless the task
                            // is running, because dispatchProgress returns early otherwise.
                            if (!isQueueEmpty()) {
                                dispatchProgress(chapters.get(0));
                            }
                        } else {
                            ((ChapterDownloadTask) BaseDownloadTask.this).onDownloadSkipped(bean);
                        }

                    }
                });
    }

    @Override
    public DownloadBean getBean() {
        return bean;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start(Scheduler scheduler) {
        if (isQueueEmpty()) {
            return;
        }
        // A disposed CompositeDisposable disposes anything added to it later, so after `stop` a
        // fresh one is needed before new fetches.
        if (disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        running = true;
        subscribeChapters(scheduler);
    }

    @Override
    public void stop() {
        // Cancels the queue build and every chapter fetch in flight.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        running = false;
        ((ChapterDownloadTask) BaseDownloadTask.this).onDownloadSkipped(bean);
        if (!isQueueEmpty()) {
            chapters.clear();
        }
    }

    public boolean isQueueEmpty() {
        return chapters.isEmpty();
    }

    public final void dispatchProgress(ChapterDown chapterDown) {
        if (!running) {
            return;
        }
        ChapterDownloadTask task = (ChapterDownloadTask) BaseDownloadTask.this;
        DownloadChaService service = task.service;
        DownloadBean bean2 = task.bean2;
        // Locking on the service makes the read, compare and write of the shared `lastTimestamp`
        // one step across all tasks.
        synchronized (service) {
            if (DownloadChaService.isRunning) {
                // at most one progress update per second
                long elapsed = System.currentTimeMillis() - service.lastTimestamp;
                // With `lastTimestamp` 10 000 and now 10 600, elapsed is 600 and the update is
                // dropped; at 11 000 it passes and `lastTimestamp` becomes 11 000.
                if (elapsed >= 1000L) {
                    service.lastTimestamp = System.currentTimeMillis();
                    service.updateNotification(chapterDown, bean2);
                }
            }
        }
    }

    public final void subscribeChapters(Scheduler scheduler) {
        synchronized (BaseDownloadTask.this) {
            if (isQueueEmpty() || finished) {
                return;
            }
            // No scheduler is set, so the dispatcher runs on the calling thread while this task's
            // lock is held.
            Observable.create(new TaggedDispatcher(BaseDownloadTask.this))
                    .subscribe(new ResultSubscriber() {
                        @Override
                        public void onError(Throwable throwable) {
                            ((ChapterDownloadTask) BaseDownloadTask.this).onDownloadFailed(bean);
                        }

                        @Override
                        public void onComplete() {
                            // No uncached chapter was left: the task ends as after its last chapter.
                            onChapterFinished(BaseDownloadTask.this, scheduler, false);
                        }

                        @Override
                        public void onNext(Object o) {
                            // Each chapter gets its own pipeline: TaggedDispatcher over the
                            // chapter, mapped by ChapterMapper, run on the caller's scheduler and
                            // observed on the main thread by a ChapterDownloadObserver that
                            // continues the chain.
                            ChapterDown downloadApi = (ChapterDown) o;
                            if (downloadApi != null) {
                                synchronized (BaseDownloadTask.this) {
                                    // Progress is reported before the fetch begins, naming the
                                    // chapter about to download.
                                    dispatchProgress(downloadApi);
                                    Observable.create(new TaggedDispatcher(downloadApi))
                                            .flatMap(new ChapterMapper(downloadApi))
                                            .subscribeOn(scheduler)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new ChapterDownloadObserver(BaseDownloadTask.this, downloadApi, scheduler));
                                }
                            } else {
                                finished = true;
                            }
                        }
                    });
        }
    }

    /**
     * Called after each chapter ends; `flag` is true only when ChapterDownloadObserver wrote the
     * chapter, so `successCountAdd` runs once per real download. Example: three queued chapters
     * all fetched give three calls with `flag` true, and the third finds the queue empty and stops
     * the task.
     */
    public static void onChapterFinished(BaseDownloadTask task, Scheduler scheduler, boolean flag) {
        // Results arriving after `stop` are ignored, so they cannot restart the task.
        if (!task.running)
            return;
        if (flag) {
            task.bean.successCountAdd();
        }
        // ChapterDownloadObserver removes the chapter before calling here, so an empty queue means
        // the range is done.
        if (task.isQueueEmpty()) {
            task.stop();
            ((ChapterDownloadTask) task).onDownloadSkipped(task.bean);
        } else {
            DownloadBean bean = task.bean;
            DownloadChaService service = ((ChapterDownloadTask) task).service;
            // Broadcasts the progress bean under action DOWNBEANDOING, then requests the next
            // chapter on the same scheduler.
            Intent intent = new Intent("DOWNBEANDOING");
            intent.putExtra("DOWNSINGLE", bean);
            LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
            task.subscribeChapters(scheduler);
        }
    }
}
