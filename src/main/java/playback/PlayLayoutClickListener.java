/*
 * Dispatches clicks on the audio play screen's controls by an action code fixed at construction;
 * codes 0 to 12 each have a branch and any other code stops playback. Most branches forward to the
 * PlayLayout's clickListener, swap which layout views are visible, or build a dialog that is
 * cached on the PlayLayout and reused by later clicks. Many branches log an audio_play_click
 * event, and two store a preference flag and hide an indicator icon.
 */
package playback;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import app.bitmap.ReaderSettings;
import app.dialog.BgmDialog;
import app.dialog.CheckDialog;
import app.dialog.CheckListDialog;
import app.dialog.PlayListDialog;
import app.display.DensityUtil;
import app.player.AppSettings;
import app.player.AppState;
import app.player.ArraysKtBase;
import app.player.PrefsHolder;
import app.hear.cache.CacheManager;
import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.adapter.PlayListAdapter;
import com.zalratec.bookhear.beans.CheckData;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.bgmusic.BgMusicItem;
import com.zalratec.bookhear.beans.bgmusic.BgMusicRoot;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.beans.hear.HearBean;
import com.zalratec.bookhear.page.setting.BgMusicSelectListener;
import com.zalratec.bookhear.page.setting.PlayLayout;
import com.zalratec.bookhear.page.setting.PlaySwitchListener;
import com.zalratec.bookhear.ui.activity.MainActivity;
import com.zalratec.bookhear.utils.AppUtils;
import config.NightModeEvent;
import org.greenrobot.eventbus.EventBus;
import download.DownloadTrigger;
import app.store.Analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PlayLayoutClickListener implements View.OnClickListener {
    public final PlayLayout playLayout;
    public final int action;

    public PlayLayoutClickListener(PlayLayout playLayout, int action) {
        this.action = action;
        // The switch has only a default branch, so playLayout is assigned for every action code.
        switch(action) {
            default:
                this.playLayout = playLayout;
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        switch (action) {
            case 0:
                PlayLayout playLayout = this.playLayout;
                Objects.requireNonNull(playLayout);
                // Toggles the stored night mode, refreshes the layout's badge and, when hosted by
                // MainActivity, its night view; the posted NightModeEvent tells other subscribers.
                AppSettings.setNightMode(!AppSettings.isNightMode());
                playLayout.refreshVipBadge();
                Activity activity = playLayout.hostActivity;
                if (activity != null) {
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).updateNightView();
                    }
                }
                EventBus.getDefault().post(new NightModeEvent());
                return;
            case 1:
                PlayLayout playLayout2 = this.playLayout;
                // scrollToTop TRUE and highlightEnd -1 reset the reading view before the chapter
                // request; this one is logged as pre_c.
                playLayout2.scrollToTop = Boolean.TRUE;
                playLayout2.highlightEnd = -1;
                playLayout2.clickListener.onSettingsClick();
                Analytics.logEvent("audio_play_click", "act", "pre_c");
                return;
            case 2:
                PlayLayout playLayout3 = this.playLayout;
                // Same reset as the previous branch, followed by onPlayClick and a next_c event.
                playLayout3.scrollToTop = Boolean.TRUE;
                playLayout3.highlightEnd = -1;
                playLayout3.clickListener.onPlayClick();
                Analytics.logEvent("audio_play_click", "act", "next_c");
                return;
            case 3:
                PlayLayout playLayout4 = this.playLayout;
                Objects.requireNonNull(playLayout4);
                AppState.Companion holder = AppState.Companion;
                // The requested state is the inverse of the current autoPlay.
                boolean play = !holder.getInstance().autoPlay;
                playLayout4.clickListener.onAutoPlayChanged(play);
                // autoPlay is read again after onAutoPlayChanged returns: true logs pause, false
                // logs play.
                Analytics.logEvent("audio_play_click", "act", holder.getInstance().autoPlay ? "pause" : "play");
                return;
            case 4:
                PlayLayout playLayout5 = this.playLayout;
                Objects.requireNonNull(playLayout5);
                AppState instance2 = AppState.Companion.getInstance();
                // While paused only a toast is shown; no timer dialog and no event.
                if (instance2.getPaused()) {
                    AppUtils.showToast(R.string.GK9xDRj06Tx);
                } else {
                    Analytics.logEvent("audio_play_click", "act", "time");
                    ArrayList<CheckData> arrayList = new ArrayList<>();
                    // Five timer options, of which the one whose position equals pageCount is
                    // checked. Example: pageCount 2 checks the third; a value outside 0 to 4
                    // checks none.
                    CheckData timerItem0 = new CheckData(TingShuApp.getStringById(R.string.HhWjNOvg6Z), playLayout5.pageCount == 0);
                    arrayList.add(timerItem0);
                    CheckData timerItem1 = new com.zalratec.bookhear.beans.CheckData(TingShuApp.getStringById(R.string.ofBz), playLayout5.pageCount == 1);
                    arrayList.add(timerItem1);
                    CheckData timerItem2 = new com.zalratec.bookhear.beans.CheckData(TingShuApp.getStringById(R.string.HGWDOLPZws), playLayout5.pageCount == 2);
                    arrayList.add(timerItem2);
                    CheckData timerItem3 = new com.zalratec.bookhear.beans.CheckData(TingShuApp.getStringById(R.string.bwJAxWxD), playLayout5.pageCount == 3);
                    arrayList.add(timerItem3);
                    CheckData timerItem4 = new com.zalratec.bookhear.beans.CheckData(TingShuApp.getStringById(R.string.ChcMcDOS8Xx), playLayout5.pageCount == 4);
                    arrayList.add(timerItem4);
                    // The dialog is built only on the first click, and its DownloadTrigger gets
                    // the list built then; later clicks refresh what is shown through setData.
                    if (playLayout5.timerDialog == null) {
                        CheckDialog checkDialog = new CheckDialog(playLayout5.getContext());
                        checkDialog.listener = new DownloadTrigger(playLayout5, arrayList);
                        checkDialog.titleView.setText(R.string.If61);
                        playLayout5.timerDialog = checkDialog;
                    }
                    playLayout5.timerDialog.setData(arrayList);
                    playLayout5.timerDialog.show();
                }
                return;
            case 5:
                PlayLayout playLayout6 = this.playLayout;
                Objects.requireNonNull(playLayout6);
                SharedPreferences.Editor editor = PrefsHolder.getInstance().editor;
                // RED_VOICE is committed as true and voiceIcon hidden before the voice dialog
                // opens.
                editor.putBoolean("RED_VOICE", true);
                editor.commit();
                playLayout6.voiceIcon.setVisibility(View.GONE);

                Analytics.logEvent("audio_play_click", "act", "sounds");

                String ttsType1 = ReaderSettings.getTtsType();
                AppState instance3 = AppState.Companion.getInstance();
                List<CheckData> voiceOptions = instance3.getVoiceOptions(false);
                String[] voiceTypes = instance3.selectedTypes;
                String[] extraTypes = {"PLAYSF", "PLAYTW", "PLAYSO", "PLAYST"};
                // Marks as checked the option whose voice type equals the current TTS type.
                int optionIndex = 0;
                while (optionIndex < voiceOptions.size()) {
                    CheckData option = voiceOptions.get(optionIndex);

                    // Options beyond selectedTypes map in order onto the four extra types.
                    // Example: 3 selected types makes option 4 compare against extraTypes[1],
                    // PLAYTW.
                    if (optionIndex >= voiceTypes.length) {
                        int offset = optionIndex - voiceTypes.length;
                        boolean condition = extraTypes[offset].equals(ttsType1);
                        option.isChecked = condition;
                    } else {
                        String type = voiceTypes[optionIndex];
                        option.isChecked = type.equals(ttsType1);
                    }
                    optionIndex++;
                }
                // speedDialog is created and wired once; its listener keeps the voiceTypes and
                // voiceOptions of that first click.
                if (playLayout6.speedDialog == null) {
                    CheckListDialog voiceDialog = new CheckListDialog(playLayout6.getContext());
                    voiceDialog.listener = new VoiceOptionListener(playLayout6, voiceTypes, voiceOptions);
                    voiceDialog.showItems(voiceOptions, 0);
                    voiceDialog.title.setText(R.string.jrmJOE);
                    playLayout6.speedDialog = voiceDialog;
                }
                CheckListDialog dialog = playLayout6.speedDialog;
                // Items are passed again on every click so check marks follow the current TTS
                // type.
                dialog.showItems(voiceOptions, 0);
                dialog.show();
                return;
            case 6:
                PlayLayout playLayout7 = this.playLayout;
                Objects.requireNonNull(playLayout7);
                // Without a current bean or with an empty chapter list, the click does nothing and
                // logs nothing.
                HearBean currentBean = AppState.Companion.getInstance().loadCurrentBean();
                if (currentBean != null && currentBean.getLoadByChapterList() != null) {
                    if (!currentBean.getLoadByChapterList().isEmpty()) {
                        // downloadDialog holds the chapter-list dialog and is created once with a
                        // PlaySwitchListener callback.
                        if (playLayout7.downloadDialog == null) {
                            PlayListDialog playListDialog = new PlayListDialog(playLayout7.getContext());
                            playListDialog.callback = new PlaySwitchListener(playLayout7);
                            playLayout7.downloadDialog = playListDialog;
                        }
                        PlayListDialog chapterListDialog = playLayout7.downloadDialog;
                        HearBook currentBook = currentBean.getBook();
                        List<BookChapter> chapterCatalog = currentBean.getLoadByChapterList();
                        // A new adapter is built on every click, so it always holds the current
                        // book and chapter list.
                        PlayListAdapter playListAdapter = new PlayListAdapter(chapterListDialog, chapterListDialog.getContext());
                        chapterListDialog.adapter = playListAdapter;

                        for (BookChapter chapter : chapterCatalog) {
                            // Each chapter's display title is overwritten with the
                            // simplified-converted chapter name, changing the chapter objects of
                            // the bean.
                            chapter.setTit(ArraysKtBase.convertToSimplified(chapter.getDurChapterName()));
                        }

                        playListAdapter.book = currentBook;
                        playListAdapter.chapters = chapterCatalog;
                        // getCurrChar sets both the highlighted row and the scroll target, so the
                        // list opens at the playing chapter.
                        playListAdapter.playingIndex = currentBook.getCurrChar();
                        chapterListDialog.recyclerView.setAdapter(chapterListDialog.adapter);
                        chapterListDialog.layoutManager.scrollToPositionWithOffset(currentBook.getCurrChar(), 0);
                        playLayout7.downloadDialog.show();
                        Analytics.logEvent("audio_play_click", "act", "list");
                    }
                }
                return;
            case 7:
                PlayLayout playLayout8 = this.playLayout;
                Boolean interval3 = Boolean.TRUE;
                // Switches to reading mode: the scrollable chapter text and menu icon show, the
                // short text and cover hide.
                playLayout8.isReading = interval3;
                Boolean interval4 = Boolean.FALSE;
                playLayout8.scrollToTop = interval4;
                playLayout8.readTextView.setVisibility(View.GONE);
                playLayout8.menuIcon.setVisibility(View.VISIBLE);
                playLayout8.scrollView.setVisibility(View.VISIBLE);
                playLayout8.coverImage.setVisibility(View.GONE);
                ContentLoadRunnable runnable = new ContentLoadRunnable(playLayout8);
                // Posted so highlighting runs after the visibility changes are handled by the
                // view.
                playLayout8.chapterContentView.post(runnable);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playLayout8.currentCharText.getLayoutParams();
                // Top margin 42dp in reading mode against 12dp when leaving it; horizontal margins
                // stay 12dp.
                int topMargin = DensityUtil.dpToPx(42.0f);
                params.setMargins(DensityUtil.dpToPx(12.0f), topMargin, DensityUtil.dpToPx(12.0f), DensityUtil.dpToPx(0.0f));
                playLayout8.currentCharText.setLayoutParams(params);
                return;
            case 8:
                PlayLayout playLayout9 = this.playLayout;
                Boolean interval5 = Boolean.FALSE;
                // Reverses reading mode; TextCleanRunnable fills readTextView with the cleaned
                // last read text.
                playLayout9.isReading = interval5;
                playLayout9.readTextView.setVisibility(View.VISIBLE);
                playLayout9.menuIcon.setVisibility(View.GONE);
                playLayout9.scrollView.setVisibility(View.GONE);
                playLayout9.coverImage.setVisibility(View.VISIBLE);
                TextCleanRunnable runnable2 = new TextCleanRunnable(playLayout9);
                playLayout9.readTextView.post(runnable2);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) playLayout9.currentCharText.getLayoutParams();
                int topMargin2 = DensityUtil.dpToPx(12.0f);
                params2.setMargins(DensityUtil.dpToPx(12.0f), topMargin2, DensityUtil.dpToPx(12.0f), DensityUtil.dpToPx(0.0f));
                playLayout9.currentCharText.setLayoutParams(params2);
                return;
            case 9:
                PlayLayout playLayout10 = this.playLayout;
                Objects.requireNonNull(playLayout10);
                SharedPreferences.Editor editor2 = PrefsHolder.getInstance().editor;
                boolean interval6 = true;
                // RED_BGM is committed and bgmIcon hidden even when no music list is cached and no
                // dialog follows.
                editor2.putBoolean("RED_BGM", interval6);
                editor2.commit();
                playLayout10.bgmIcon.setVisibility(View.GONE);
                Analytics.logEvent("audio_play_click", "act", "bgm");
                // The background music list comes from the cache under KEY_BGMUSIC; a null root or
                // empty data shows nothing.
                BgMusicRoot root = (BgMusicRoot) CacheManager.get(TingShuApp.instance).getAsObject("KEY_BGMUSIC");
                if (root != null) {
                    List<BgMusicItem> list = root.data;
                    if (list == null || list.isEmpty()) {
                    } else {
                        BgmDialog bgmDialog = playLayout10.chapterDialog;
                        // The BgmDialog is created once and kept on the layout as chapterDialog.
                        if (bgmDialog == null && bgmDialog == null) {
                            BgmDialog chapterDialog = new BgmDialog(playLayout10.getContext());
                            chapterDialog.listener = new BgMusicSelectListener(playLayout10, root);
                            chapterDialog.musicRoot = root;
                            // 0 is View.VISIBLE, so the volume panel is shown.
                            chapterDialog.volumePanel.setVisibility(0);
                            chapterDialog.title.setText(R.string.tCu1S);
                            playLayout10.chapterDialog = chapterDialog;
                            // Closing the dialog resumes playback when autoPlay is set.
                            chapterDialog.setOnDismissListener(PlayerDismissListener.instance);
                        }
                        BgmDialog chapterDialog2 = playLayout10.chapterDialog;
                        chapterDialog2.show();
                        // The list is loaded after show, with TRUE passed to loadBgmList.
                        chapterDialog2.loadBgmList(Boolean.TRUE);
                    }
                }
                return;
            case 10:
                this.playLayout.clickListener.onStopClick();
                return;
            case 11:
                PlayLayout playLayout11 = this.playLayout;
                Objects.requireNonNull(playLayout11);
                Analytics.logEvent("audio_play_click", "act", "toread");
                // Logged as toread and forwarded to onDownloadClick.
                playLayout11.clickListener.onDownloadClick();
                return;
            case 12:
                this.playLayout.clickListener.onPauseClick();
                return;
            default:
                // Unknown codes behave like code 10 and stop playback.
                this.playLayout.clickListener.onStopClick();
                return;
        }
    }
}
