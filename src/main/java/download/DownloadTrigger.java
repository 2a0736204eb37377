/*
 * Serves two unrelated callbacks, chosen by which constructor filled `owner` and `payload`. For a
 * BaseDownloadTask and DownloadBean it reads the book's chapter list from BookCache, queues each
 * uncached chapter in the bean's start-to-end range, records the queue size on the bean and emits
 * the bean. For a PlayLayout and its option list it applies a timer choice: it may ask for
 * exact-alarm access, forwards a value for the choice, closes the dialog and logs the chosen
 * title. Pairing a constructor with the other callback makes the casts fail.
 */
package download;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.beans.CheckData;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.beans.hear.ChapterDown;
import com.zalratec.bookhear.beans.hear.DownloadBean;
import com.zalratec.bookhear.page.setting.PlayLayout;

import app.bitmap.BookCache;
import app.dialog.CheckDialog;

import io.reactivex.ObservableOnSubscribe;

import java.util.List;


import io.reactivex.ObservableEmitter;

import kotlin.jvm.internal.Intrinsics;

import app.store.Analytics;

public final class DownloadTrigger implements ObservableOnSubscribe, CheckDialog.ItemSelectListener {
    /**
     * A BaseDownloadTask or a PlayLayout, depending on the constructor.
     */
    public final Object owner;
    /**
     * A DownloadBean or the list of dialog options.
     */
    public final Object payload;

    public DownloadTrigger(BaseDownloadTask task, DownloadBean bean) {
        this.owner = task;
        this.payload = bean;
    }

    public DownloadTrigger(PlayLayout layout, List selectDatas) {
        this.owner = layout;
        this.payload = selectDatas;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        BaseDownloadTask task = ((BaseDownloadTask) owner);
        DownloadBean bean = ((DownloadBean) payload);
        List<BookChapter> chapters = BookCache.queryChapters(bean.getBookId());
        // A missing or empty list queues nothing, yet the bean is still emitted with a save count
        // of 0, and `start` then returns at once.
        if (chapters != null && !chapters.isEmpty()) {
            int start = bean.getStart();
            // Both ends are inclusive list indexes: start 2 and end 4 check entries 2, 3 and 4.
            for (int i = start; i <= bean.getEnd(); i++) {
                ChapterDown chapterDown = new ChapterDown();
                chapterDown.setTitle(bean.getName());
                chapterDown.setId(bean.getBookId());
                chapterDown.setCurrent(chapters.get(i).getCurrIndex());
                chapterDown.setCurrentName(chapters.get(i).getDurChapterName());
                chapterDown.setCurrentUrl(chapters.get(i).num);
                // only queue chapters that are not cached yet
                if (!BookCache.hasChapter(chapters.get(i))) {
                    task.chapters.add(chapterDown);
                }
            }
        }
        bean.setSaveCount(task.chapters.size());
        // Only `onNext` is signalled; no `onComplete` follows.
        emitter.onNext(bean);
    }

    @Override
    public void onValueSelected(int value) {
        PlayLayout layout = ((PlayLayout) owner);
        List<CheckData> selectDatas = ((List) payload);
        Activity activity = layout.hostActivity;
        Intrinsics.checkNotNullParameter(activity, "activity");
        // From API 31, if exact alarms are not allowed, the permission is requested when a
        // rationale applies, otherwise the system settings page for this package opens; the choice
        // is applied either way.
        if (Build.VERSION.SDK_INT >= 31) {
            AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null && !alarmManager.canScheduleExactAlarms()) {
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.SCHEDULE_EXACT_ALARM);
                if (showRationale) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SCHEDULE_EXACT_ALARM}, 13091301);
                } else {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse(new StringBuilder("package:").append(activity.getPackageName()).toString()));
                    activity.startActivity(intent);
                }
            }
        }
        // The chosen index is kept and used below to pick the logged title.
        layout.pageCount = value;
        switch (value) {
            // Only choice 0 also changes the status text; a value outside 0 to 4 reaches no case
            // but still closes the dialog and is logged.
            case 0:
                layout.clickListener.onVoiceChange(0);
                layout.statusText.setBackgroundResource(R.color.ZaJHjePrPa);
                layout.statusText.setText(R.string.asWK5iZK);
                break;
            case 1:
                layout.clickListener.onVoiceChange(5400000);
                break;
            case 2:
                layout.clickListener.onVoiceChange(3600000);
                break;
            case 3:
                layout.clickListener.onVoiceChange(1800000);
                break;
            case 4:
                layout.clickListener.onVoiceChange(900000);
                break;
        }


        layout.timerDialog.dismiss();
        // `pageCount` must index `selectDatas`, or `get` throws.
        Analytics.logEvent("audio_play_edit", "time", selectDatas.get(layout.pageCount).title);
    }
}
