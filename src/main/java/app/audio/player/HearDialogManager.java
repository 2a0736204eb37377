/*
 * Keeps at most one listening dialog behind a lazily created singleton. showAudioPlayer either
 * shows an interstitial whose close callback calls showDialog, or calls showDialog directly. In
 * both cases it then logs an "audio_play_show" event built from the current music, speed, voice
 * and engine settings. showDialog dismisses the old dialog and opens the requested book in
 * AppState. It then builds a new HearDialog and either restarts the hear service for a different
 * book or resumes the same one.
 */
package app.audio.player;

import android.app.Activity;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.bgmusic.BgMusicRoot;
import com.zalratec.bookhear.beans.hear.HearBean;
import com.zalratec.bookhear.hearing.HearDialog;
import com.zalratec.bookhear.hearing.HearService;
import com.zalratec.bookhear.page.setting.PlayLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import app.bitmap.BookShelf;
import app.bitmap.ReaderSettings;
import app.hear.cache.CacheManager;
import app.store.Analytics;
import config.ShelfUpdateEvent;
import app.player.AppSettings;
import app.player.AppState;
import app.player.PrefsHolder;
import ads.InterstitialAdManager;

/**
 * 听书对话框管理器
 */
public class HearDialogManager {
    // 单例实例
    public static volatile HearDialogManager instance;

    // 听书对话框
    public HearDialog dialog;

    /**
     * 获取单例实例
     *
     * @return HearDialogManager实例
     */
    public static HearDialogManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating a manager, and volatile lets other threads
        // see the finished object.
        if (instance == null) {
            synchronized (HearDialogManager.class) {
                if (instance == null) {
                    instance = new HearDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 关闭听书对话框
     */
    public void dismissDialog() {
        if (dialog == null) {
            return;
        }
        // The ShelfUpdateEvent is posted before dismiss, so subscribers receive it even if dismiss
        // throws.
        EventBus eventBus = EventBus.getDefault();
        ShelfUpdateEvent event = new ShelfUpdateEvent();
        event.enabled = true;
        eventBus.post(event);
        try {
            dialog.dismiss();
            dialog = null;
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void showDialog(Activity activity, HearBook book, String source, boolean autoPlay) {
        dismissDialog();
        boolean chapterChanged = false;
        HearBean nowBean = AppState.Companion.getInstance().getCurrentBean();
        if (book != null) {
            if (nowBean != null) {
                // True only when a book is already playing and its id differs: playing "a" and
                // asked for "b" gives true, and nothing playing gives false.
                chapterChanged = !nowBean.getBook()._id.equals(book._id);
            } else {
                chapterChanged = false;
            }
            HearBook book3 = null;
            boolean shouldUpd = false;
            // The shelf copy is preferred; a book not on the shelf is opened as passed, with
            // shouldUpd set to true.
            HearBook booktest = BookShelf.getBookById(book._id);
            if (booktest == null) {
                booktest = book;
                shouldUpd = true;
            }
            if (book3 == null) {
                book3 = booktest;
            }
            AppState.Companion.getInstance().openBook(book3, null, shouldUpd);
        }
        // This check comes after openBook, so AppState still switches books when the activity is
        // finishing and no dialog is built.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        dialog = new HearDialog(activity);
        HearBean hearBeannew = dialog.getHearHelp().getCurrentBean();
        if (hearBeannew != null) {
            dialog.activity = activity;
            PlayLayout playLayout = dialog.playLayout;
            playLayout.setAc(activity);
            // For a new book, current playback is paused unless the user already paused it, and
            // then the service starts again with autoPlay.
            if (chapterChanged) {
                boolean isPauseByUser = dialog.getHearHelp().getPaused();
                if (!isPauseByUser) {
                    HearService.Companion.pause(dialog.getContext(), true);
                }
                dialog.show();
                HearService.Companion.start(dialog.getContext(), autoPlay);
            } else {
                // For the same book, progress is reset from the saved currChar before
                // refreshContent, so the dialog shows that position.
                HearBean hearBean2 = dialog.getHearHelp().getCurrentBean();
                if (hearBean2 != null) {
                    dialog.getHearHelp().updateProgress(hearBean2.getBook().currChar, false);
                    dialog.refreshContent();
                }
                dialog.show();
                dialog.togglePlayback(autoPlay);
            }
        }
    }

    public void showAudioPlayer(Activity activity, HearBook book, String source, boolean autoPlay) {
        // The event below is logged at once in both branches, before any ad closes or the dialog
        // appears.
        if (InterstitialAdManager.getInstance().canShowInterstitial()) {
            InterstitialAdManager.getInstance().showInterstitial(activity, "mob_insert_audio_show",//这个插屏是mob_insert_audio_show
                    new AudioShowAdCallback(HearDialogManager.this, activity, book, source, autoPlay));
        } else {
            // 插屏广告不能展示时直接显示听书对话框
            showDialog(activity, book, source, autoPlay);
        }
        int bgMusic = ReaderSettings.getMusicBackground();
        BgMusicRoot bgMusicRoot = (BgMusicRoot) CacheManager.get(TingShuApp.instance).getAsObject("KEY_BGMUSIC");
        String bgm = activity.getString(R.string.SkQCCxfO);
        // The default label stays unless the cached KEY_BGMUSIC list is non-empty and bgMusic is a
        // valid index into it; for example, bgMusic 1 with three entries uses entry 1's tit.
        if (bgMusicRoot != null) {
            if (bgMusicRoot.data != null && !bgMusicRoot.data.isEmpty()) {
                if (bgMusic >= 0 && bgMusic < bgMusicRoot.data.size()) {
                    bgm = bgMusicRoot.data.get(bgMusic).tit;
                }
            }
        }
        int ttsSpeed = AppSettings.getTtsSpeed();
        // The stored SELECT_SPEED (default 2) is kept only when ttsSpeed is 5. Otherwise integer
        // division maps ttsSpeed to an index: 9 gives (9-1)/2 = 4, and 1 gives 0.
        int speed = PrefsHolder.getInstance().prefs.getInt("SELECT_SPEED", 2);
        if (ttsSpeed != 5) {
            speed = (ttsSpeed - 1) / 2;
        }
        String[] speeds = activity.getResources().getStringArray(R.array.goDZmwI22Si);
        String speedG = activity.getString(R.string.aLycJqk6oUF);
        if (speed < speeds.length) {
            speedG = speeds[speed];
        }
        String sound = ReaderSettings.getTtsType();
        String[] types = AppState.Companion.getInstance().selectedTypes;
        boolean isExist = false;
        // sound is kept only if it equals an entry of selectedTypes; otherwise it becomes empty.
        for (String type : types) {
            if (type.equals(sound)) {
                isExist = true;
            }
        }
        if (!isExist) {
            sound = "";
        }
        int typeSound = ReaderSettings.getTypeSound();
        String att_sound = TingShuApp.getStringById(R.string.ykX);
        // Values 0 to 3 each pick a label; any other value keeps the ykX default.
        if (typeSound == 2) {
            att_sound = TingShuApp.getStringById(R.string.ykX);
        } else if (typeSound == 0) {
            att_sound = TingShuApp.getStringById(R.string.NnIa4uuQQw);
        } else if (typeSound == 1) {
            att_sound = TingShuApp.getStringById(R.string.FW1);
        } else if (typeSound == 3) {
            att_sound = TingShuApp.getStringById(R.string.eoqVC2);
        }
        boolean useXunFei = AppState.Companion.getInstance().useXfTts;
        // The sound label depends on the engine in use, so the selectedTypes check above matters only
        // when useXunFei is set.
        if (!useXunFei) {
            sound = att_sound;
        }
        String time = activity.getResources().getStringArray(R.array.lJcuL)[0];
        HashMap<String, String> maps = new HashMap();
        maps.put("sdk", useXunFei ? "xf" : "bd");
        maps.put("bgm", bgm);
        maps.put("speed", speedG);
        maps.put("sound", sound);
        maps.put("time", time);
        Analytics.INSTANCE.logEvent(activity, "audio_play_show", maps);
    }
}
