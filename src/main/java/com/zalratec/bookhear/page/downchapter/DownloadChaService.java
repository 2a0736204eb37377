/*
 * Runs chapter downloads as a foreground service and reports their state to the app through local
 * broadcasts. Callers start it with an action on the intent: one adds a download, one stops a
 * download by book id, and one asks for the current list. A missing action broadcasts a finish
 * signal and stops the service. The tasks live in a shared sparse array that every action scans
 * from the highest index down. Progress is shown by rebuilding the one foreground notification,
 * and background work has a single-thread executor, exposed as an RxJava scheduler, so queued work
 * runs one job at a time.
 */
package com.zalratec.bookhear.page.downchapter;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.beans.hear.ChapterDown;
import com.zalratec.bookhear.beans.hear.DownloadBean;
import com.zalratec.bookhear.ui.activity.MainActivity;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dispatch2.TaskRunnable;

import download.ChapterDownloadTask;
import download.Downloadable;

import app.store.Analytics;

public class DownloadChaService extends Service {
    public final SparseArray<Downloadable> taskMap = new SparseArray<>();
    /**
     * Static so other components can check whether the service exists; it is set in onCreate and
     * cleared in onDestroy.
     */
    public static boolean isRunning;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ExecutorService executor;
    public long lastTimestamp;
    public Scheduler scheduler;
    /**
     * Pre-incremented before use, so the first task gets id 1 and later ids keep rising for the
     * life of this instance.
     */
    public int taskCounter = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "SAVE")
                .setSmallIcon(R.mipmap.rk3BJx4c)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.rk3BJx4c))
                .setOngoing(false)
                .setContentTitle(getString(R.string.luVbX4rrq))
                .setContentText(getString(R.string.hFLlCkf));
        // The service goes foreground at once with id 1002; updateNotification reuses that id, so
        // progress replaces this placeholder instead of adding a second notification.
        startForeground(1002, builder.build());

        // A pool of one thread makes the wrapping scheduler run its work strictly in submission
        // order.
        executor = Executors.newFixedThreadPool(1);
        scheduler = new ExecutorScheduler(executor, false);
    }

    @Override
    public void onDestroy() {
        for (int i = taskMap.size() - 1; i >= 0; i--) {
            // Every task is stopped before the executor shuts down; shutdown lets running work
            // finish but accepts no new jobs.
            taskMap.valueAt(i).stop();
        }
        isRunning = false;
        executor.shutdown();
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (action == null) {
                // An intent with no action means the caller wants downloading to end: listeners
                // hear the finish first, then the service stops itself.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("DOWNFINISH"));
                stopSelf();
            } else {
                switch (action) {
                    case "DOWNBEANREMOVE":
                        String stringExtra = intent.getStringExtra("DOWNLINK");
                        if (stringExtra != null) {
                            // Only the first match found from the end is stopped; other tasks for
                            // the same book id keep running.
                            for (int i = taskMap.size() - 1; i >= 0; i--) {
                                Downloadable task = taskMap.valueAt(i);
                                DownloadBean bean = task.getBean();
                                if (bean != null && TextUtils.equals(stringExtra, bean.getBookId())) {
                                    task.stop();
                                    break;
                                }
                            }
                        }
                        break;
                    case "DOWNING":
                        ArrayList<DownloadBean> list = new ArrayList<>();
                        // Beans are gathered in reverse index order, and tasks whose bean is null
                        // are skipped.
                        for (int i = taskMap.size() - 1; i >= 0; i--) {
                            DownloadBean bean = taskMap.valueAt(i).getBean();
                            if (bean != null) {
                                list.add(bean);
                            }
                        }
                        // With no beans nothing is broadcast, so listeners get no empty list.
                        if (!list.isEmpty()) {
                            Intent intent1 = new Intent("DOWNING");
                            intent1.putParcelableArrayListExtra("DOWNLIST", list);
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
                        }
                        break;
                    case "DOWNBEANADD":
                        DownloadBean downloadBean = intent.getParcelableExtra("DOWNSINGLE");
                        if (downloadBean != null) {
                            synchronized (this) {
                                boolean found = false;
                                synchronized (this) {
                                    for (int i = taskMap.size() - 1; i >= 0; i--) {
                                        DownloadBean bean = taskMap.valueAt(i).getBean();
                                        // The same download is never started twice: a bean equal
                                        // to a running task's bean is ignored.
                                        if (bean.equals(downloadBean)) {
                                            found = true;
                                            break;
                                        }
                                    }
                                }
                                if (!found) {
                                    int taskId = ++taskCounter;
                                    // The new task is built but not put in the map here.
                                    new ChapterDownloadTask(this, taskId, downloadBean, downloadBean);
                                }
                            }
                        }
                        break;
                }
            }
        }
        // Unknown actions fall through to here and are ignored.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Counts running tasks and returns true when none are running, including when the map is
     * empty.
     */
    public final boolean allTasksDone() {
        int count = 0;
        for (int i = taskMap.size() - 1; i >= 0; i--) {
            if (taskMap.valueAt(i).isRunning()) {
                count++;
            }
        }
        return count < 1;
    }

    public final void updateNotification(ChapterDown chapterDown, DownloadBean downloadBean) {
        synchronized (this) {
            if (chapterDown != null && downloadBean != null) {
                // Worked example: 3 successes out of 8 total gives 0.375 * 100 = 37.5, shown as
                // "37.50%".
                float progress = downloadBean.getSuccess() / (float) downloadBean.getTotal() * 100;
                String progressStr = new DecimalFormat("0.00").format(progress) + "%";
                String title = chapterDown.getTitle();

                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.J8vL98O);
                remoteViews.setTextViewText(R.id.FsbMmGoW, progressStr);
                remoteViews.setTextViewText(R.id.PbD4QVZu, title);

                PendingIntent pendingIntent;
                // The current time, cut to an int, gives each rebuild its own request code.
                int reqCode = (int) System.currentTimeMillis();
                Intent intent1 = new Intent(this, MainActivity.class);
                intent1.putExtra("NOTIFICATION_FROM_CHACHE", true);
                intent1.putExtra("NOTIFICATION_TYPE", 1);
                // API 31 and above get a different flags value from older releases.
                if (Build.VERSION.SDK_INT >= 31) {
                    pendingIntent = PendingIntent.getActivity(this, reqCode, intent1, 201326592);
                } else {
                    pendingIntent = PendingIntent.getActivity(this, reqCode, intent1, 134217728);
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "SAVE")
                        .setWhen(System.currentTimeMillis())
                        .setGroup("SAVE")
                        .setPriority(2)
                        .setSmallIcon(R.mipmap.KmVVr)
                        .setSound(null)
                        .setVibrate(null)
                        .setContent(remoteViews)
                        .setCustomContentView(remoteViews)
                        .setCustomBigContentView(remoteViews)
                        .setContentIntent(pendingIntent);

                Notification notification = builder.build();
                // Calling startForeground again with the same id refreshes the visible
                // notification in place.
                startForeground(1002, notification);
            }
        }
    }

    /**
     * Tells listeners a bean was removed, then one second later runs a TaskRunnable for this
     * service on the main thread.
     */
    public static void notifyBeanRemoved(DownloadChaService service, DownloadBean bean) {
        Intent intent = new Intent("DOWNBEANREMOVE");
        intent.putExtra("DOWNSINGLE", bean);
        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
        service.mainHandler.postDelayed(new TaskRunnable(service), 1000L);
    }

    public static void enqueueDownload(Context context, DownloadBean bean) {
        // A null context returns before anything is logged or started.
        if (context == null) return;
        Analytics.logEvent("notbar_down_show");
        Intent intent = new Intent(context, DownloadChaService.class);
        intent.setAction("DOWNBEANADD");
        intent.putExtra("DOWNSINGLE", bean);
        context.startService(intent);
    }
}
