/*
 * Bottom dialog that lists background-music tracks, switches background music on or off, and sets
 * its volume. initViews binds the views and shows the current on/off state. loadBgmList fills the
 * list from musicRoot. On a tap, it either plays a downloaded track or starts that track's
 * download into the cache folder. A track counts as downloaded when a file named
 * AppPaths.cachePath plus its id exists, and that same path is the download target, so both halves
 * agree. The chosen index, the BgMusic flag and the volume are committed through PrefsHolder.
 */
package app.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.BgmAdapter;
import com.zalratec.bookhear.beans.bgmusic.BgMusicItem;
import com.zalratec.bookhear.beans.bgmusic.BgMusicRoot;
import com.zalratec.bookhear.page.setting.BgMusicSelectListener;
import com.zalratec.bookhear.page.setting.PlayLayout;
import app.bitmap.ReaderSettings;
import app.player.AppSettings;
import app.player.AppState;
import app.player.PrefsHolder;
import app.dispatch2.TaskRunnable;
import app.util.BackgroundRunner;
import app.common.AppPaths;
import audio.AudioPlayer;
import audio.DownloadManager;
import audio.TaskCallback;
import com.liulishuo.okdownload.DownloadTask;
import playback.PlayDownloadListener;
import kotlin.jvm.internal.Intrinsics;
import app.store.Analytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BgmDialog extends BaseDialog {
    /**
     * Created on the first loadBgmList call and reused afterwards, so its items persist between
     * calls.
     */
    public BgmAdapter adapter;
    public RecyclerView bgmList;
    public TextView title;
    /**
     * Only ever used after a cast to BgMusicSelectListener, so whatever is assigned here must be
     * of that type.
     */
    public Listener listener;
    public AppCompatSeekBar volumeBar;
    public TextView statusText;

    public View volumePanel;
    public ImageView icon;

    /**
     * Must be set before the first loadBgmList call, which reads its data list to fill the
     * adapter.
     */
    public BgMusicRoot musicRoot;

    public interface Listener {

    }

    public BgmDialog(Context context) {
        super(context, R.style.jpm4);
    }

    @Override
    public void initViews(View view) {
        icon = (ImageView) view.findViewById(R.id.YGsLQCP2lP);
        statusText = (TextView) view.findViewById(R.id.PajALhlk3sm);
        // 绑定控件
        bgmList = (RecyclerView) view.findViewById(R.id.NHd7SVjjFe);
        bgmList.setLayoutManager(new LinearLayoutManager(getContext()));
        title = (TextView) view.findViewById(com.listenxs.txsplayes.R.id.title);

        ((TextView)view.findViewById(R.id.uSb99pajdF)).setOnClickListener(new MusicDialogClickListener(this, 0));

        // Runs after icon and statusText are bound, since it writes to both. False only updates
        // the icon and text, without starting or stopping playback.
        refreshStatus(false);
        icon.setOnClickListener(new MusicDialogClickListener(this, 1));

        volumePanel = view.findViewById(R.id.QUY0);
        volumeBar = (AppCompatSeekBar) view.findViewById(R.id.JwIwx);
        volumeBar.setMax(100);
        // The stored volume is a fraction and the bar runs 0 to 100. A stored 0.5 starts the bar
        // at 50, and the cast drops any remaining fraction.
        int current = (int) (AppSettings.getVolume() * 100);
        volumeBar.setProgress(current);
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when the drag ends, not on each step. Progress 35 becomes 0.35, is
                // written as VOLUME_SET, and is applied to both channels of the background player
                // if one exists.
                float value = seekBar.getProgress() / 100f;
                PrefsHolder prefs = PrefsHolder.getInstance();
                prefs.editor.putFloat("VOLUME_SET", value);
                prefs.editor.commit();
                MediaPlayer mediaPlayer = AudioPlayer.get().bgPlayer;
                if (mediaPlayer != null)
                    mediaPlayer.setVolume(value, value);
            }
        });
    }

    @Override
    public void configureWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().windowAnimations = R.style.kWUcX3i0zG8;
            window.setBackgroundDrawableResource(R.drawable.pPOVnUXEr1p);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yDbv;
    }

    /**
     * Shows the on/off state taken from AppSettings.isBgMusic. With startByHand true it also
     * starts or stops playback and logs the switch.
     */
    public final void refreshStatus(boolean startByHand) {
        boolean open = AppSettings.isBgMusic();
        if (open) {
            icon.setImageResource(R.mipmap.ZBqPkaLF);
            statusText.setText(getContext().getString(R.string.gMoM));
        } else {
            icon.setImageResource(R.mipmap.ZivGgGBZ2i9);
            statusText.setText(getContext().getString(R.string.Y2x));
        }
        if (!startByHand)
            return;

        if (open) {
            // The saved background index is turned into a track by findTrack and played with the
            // reason string bgStatusChange.
            int index = ReaderSettings.getMusicBackground();
            AudioPlayer.get().play(AudioPlayer.get().findTrack(index), "bgStatusChange");
        } else {
            AudioPlayer.get().stop();
        }

        Analytics.logEvent("audio_play_bgm_switch", "act", open ? "open" : "close");
    }

    // Fills the list with the background tracks, marks the selected and the
    // already downloaded ones and, if asked, scrolls to the selected track.
    public void loadBgmList(Boolean fromConfig) {
        // A dialog that is not showing is left untouched, so calls made while it is closed do
        // nothing.
        if (!isShowing())
            return;

        if (adapter == null) {
            adapter = new BgmAdapter(new BgmAdapter.BgmListener() {
                @Override
                public void onItemChecked(BgMusicItem info, int index) {
                    if (listener == null)
                        return;

                    BgMusicSelectListener selectListener = (BgMusicSelectListener) listener;
                    final BgMusicItem itemInfo = info;
                    // downStatus 1 marks a track whose file is in the cache, and 2 one whose
                    // download was started below. 0 is the value set when the list is first
                    // filled.
                    if (itemInfo.downStatus == 1) {
                        // 已下载，直接播放
                        for (BgMusicItem item : selectListener.bgMusicRoot.data) {
                            // Only the first item with the same url is handed to the background
                            // runner.
                            if (item.url.equals(itemInfo.url)) {
                                AppState.Companion.getInstance();

                                BackgroundRunner.execute(new TaskRunnable(item));
                                break;
                            }
                        }

                        PrefsHolder prefs = PrefsHolder.getInstance();
                        prefs.editor.putInt("MUSIC_BG", index);
                        prefs.editor.commit();

                        AppState.Companion playback = AppState.Companion;
                        boolean playing = playback.getInstance().needsRefresh;
                        boolean paused = playback.getInstance().getPaused();
                        // While the narration plays, its resume path is run again so that the
                        // background music restarts with the track just chosen.
                        if (playing && !paused) {
                            selectListener.playLayout.clickListener.onAutoPlayChanged(false);
                        }

                        Analytics.logEvent("audio_play_edit", "bgm", info.tit);
                    } else {
                        // 下载音乐
                        PlayLayout playLayout = selectListener.playLayout;
                        // The download manager and its listener are created once per play layout
                        // and kept on it, so later taps share the same task list.
                        if (playLayout.listenerHolder == null) {
                            playLayout.listenerHolder = new DownloadManager();
                            playLayout.listenerHolder.taskListener = new PlayDownloadListener(playLayout);
                        }
                        // lastTapTime takes the tapped item's id, as it stands.
                        selectListener.playLayout.lastTapTime = itemInfo.id;
                        DownloadManager downloadManager = selectListener.playLayout.listenerHolder;

                        // 已下载
                        Integer downStatus = itemInfo.downStatus;
                        if (downStatus != null && downStatus.intValue() == 1) {
                            return;
                        }

                        // 已在下载中
                        boolean match = false;
                        // A task tagged with this item's id is already queued, so a second tap
                        // must not start a duplicate download.
                        for (DownloadTask task : downloadManager.tasks) {
                            if (Intrinsics.areEqual(task.getTag(), itemInfo.id)) {
                                match = true;
                                break;
                            }
                        }
                        if (match) {
                            return;
                        }

                        // The item is marked in progress and the list is redrawn through the
                        // listener's dialog before the task is queued, so the row changes at once.
                        itemInfo.downStatus = 2;
                        DownloadManager.TaskListener taskListener = downloadManager.taskListener;
                        if (taskListener != null) {
                            ((PlayDownloadListener) taskListener).playLayout.chapterDialog.loadBgmList(Boolean.FALSE);
                        }

                        // Same path the list checks for an existing file, so a finished download
                        // shows as downloaded on the next refresh.
                        File file = new File(AppPaths.cachePath + itemInfo.id);
                        DownloadTask task = new DownloadTask(itemInfo.url, Uri.fromFile(file), 0, 4096, 16384, 65536, 2000, true, 1000, null, null, true, false, null, 1, null);
                        // The tag is the item id, which the duplicate check above compares
                        // against. Adding the task to tasks before enqueueing it lets that check
                        // see it immediately.
                        task.setTag(itemInfo.id);
                        downloadManager.tasks.add(task);
                        task.enqueue(new TaskCallback(downloadManager, itemInfo, task));
                    }

                    // In the download branch downStatus is 2 by now, so only a tap on a downloaded
                    // track stores BgMusic as true and refreshes the switch. False means playback
                    // is not restarted from here.
                    if (itemInfo.downStatus == 1) {
                        PrefsHolder prefs = PrefsHolder.getInstance();
                        prefs.editor.putBoolean("BgMusic", true);
                        prefs.editor.commit();
                        refreshStatus(false);
                    }
                }
            });
            bgmList.setAdapter(adapter);
        }

        // The adapter's list is reused once filled and is built from musicRoot only while it is
        // empty.
        List<BgMusicItem> items = adapter.items;
        if (items == null) {
            items = new ArrayList<>();
        }
        int index = ReaderSettings.getMusicBackground();

        // First fill: each track's downStatus is reset to 0 and the track at the saved index is
        // checked.
        if (items.isEmpty()) {
            for (int index1 = 0; index1 < musicRoot.data.size(); index1++) {
                BgMusicItem info = musicRoot.data.get(index1);
                info.downStatus = 0;
                if (index == index1) {
                    info.isChecked = true;
                }
                items.add(info);
            }
        }

        // 遍历列表，判断是否已经下载
        for (int p = 0; p < items.size(); p++) {
            // Every refresh re-checks the cache, and an item whose file is absent keeps its
            // current status. For example, with saved index 2 and files present for tracks 0 and
            // 2, both get downStatus 1 and track 2 is checked.
            BgMusicItem item = items.get(p);
            if (index == p) {
                item.isChecked = true;
            }
            File file = new File(AppPaths.cachePath + item.id);
            if (file.exists()) {
                item.downStatus = 1;
            }
        }
        adapter.items = items;
        adapter.notifyDataSetChanged();
        // Scrolls only for calls from configuration, with an index past the first row and inside
        // the list; index 0 is already at the top. fromConfig is unboxed, so it must not be null.
        if (fromConfig && index > 0 && index < items.size()) {
            bgmList.scrollToPosition(index);
        }
    }
}
