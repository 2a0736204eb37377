/*
 * Builds and drives the listening screen. Each constructor runs initViews, which inflates the
 * layout into this view, looks up the controls and attaches listeners. From the music-stream
 * volume it then shows either a brief low-volume tip or, through showPowerTip, a
 * battery-optimization banner. The host then feeds text: setChapterContent stores a localized
 * chapter and resets the highlight state. Each setCurrentReadText call either highlights that
 * sentence inside the chapter and scrolls to it, or shows a cleaned copy in readTextView. Because
 * highlightText relies on spannableText, highlightEnd and scrollToTop as setChapterContent leaves
 * them, a chapter must be set before its sentences arrive.
 */
package com.zalratec.bookhear.page.setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.CheckData;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.DownloadBean;
import com.zalratec.bookhear.page.downchapter.DownloadChaService;
import com.zalratec.bookhear.utils.AppUtils;
import com.zalratec.bookhear.widget.IndicatorSeekBar;
import com.zalratec.bookhear.widget.load.LoadingView;

import java.util.HashMap;
import java.util.Iterator;

import app.player.AppSettings;
import app.player.ArraysKtBase;
import app.player.PrefsHolder;
import app.dispatch.TaggedDispatcher;
import app.palette.PaletteCallback;
import app.dialog.BgmDialog;
import app.dialog.CheckDialog;
import app.dialog.CheckListDialog;
import app.dialog.NotificationPermissionDialog;
import app.dialog.PlayListDialog;
import app.dialog.PlayMoreDialog;
import app.dialog.ThreeChoiceDialog;
import app.store.Analytics;
import app.util.BackgroundRunner;
import app.util.ImageLoader;
import power.PowerHelper;
import audio.DownloadManager;
import com.liulishuo.okdownload.DownloadTask;
import more.MoreClickListener;
import playback.PlayLayoutClickListener;
import playback.PowerSaveClickListener;
import playback.PowerTipCloseListener;
import playback.TouchConsumeListener;
import app.dispatch2.TaskRunnable;

/**
 * Player screen view: inflates the layout, wires every control to a numbered PlayLayoutClickListener
 * action, and keeps the chapter text with a moving highlight on the sentence being read.
 */
public class PlayLayout extends FrameLayout {
    /**
     * Host callbacks, registered through setClick.
     */
    public PlayLayoutListener clickListener;
    /**
     * One span object for the whole chapter; spannableText keeps re-attaching this same instance,
     * so each setSpan moves the highlight instead of adding a second one.
     */
    public BackgroundColorSpan highlightSpan;
    /**
     * Styled copy of the chapter that carries highlightSpan; replaced by setChapterContent and
     * created by highlightText only if still null.
     */
    public SpannableStringBuilder spannableText;
    /**
     * Holder of the download tasks that dismissAllDialogs cancels; may be null.
     */
    public DownloadManager listenerHolder;
    /**
     * Set by setAc; addDownloadTask shows its notification-permission dialog only while this is
     * non-null.
     */
    public Activity hostActivity;
    public CheckDialog timerDialog;
    public View barView;
    public CheckListDialog speedDialog;
    public CheckListDialog voiceDialog;
    public BgmDialog chapterDialog;
    public ImageView vipIcon;
    public PlayMoreDialog volumeDialog;
    public PlayListDialog downloadDialog;
    public ImageView playIcon;
    public IndicatorSeekBar seekBar;
    public TextView statusText;
    public ImageView voiceIcon;
    public ImageView bgmIcon;
    public TextView currentCharText;
    public TextView readTextView;
    public View dividerView;
    public TextView chapterTitleView;
    public View sideView;
    public ImageView coverImage;
    public ThreeChoiceDialog menuPopup;
    public ImageView menuIcon;
    public TextView chapterContentView;
    public ScrollView scrollView;
    public TextView volumeTipView;
    public AudioManager audioManager;
    public TextView volumeBannerText;
    public ImageView closeIcon;
    public LinearLayout powerTipLayout;

    public LoadingView loadingView;
    public FrameLayout nativeContainer;
    public FrameLayout bannerContainer;
    /**
     * Localized chapter text; highlightText resets the content view to this plain string before
     * every search, so match offsets are always taken against it.
     */
    public String chapterText = "";
    /**
     * Layout line where the latest highlight starts; combined with lineHeight to pick the scroll
     * position.
     */
    public int currentLine = 0;
    /**
     * Average line height in pixels, view height divided by line count, e.g. 3000 / 100 = 30.0.
     */
    public double lineHeight = 0.0;
    public int pageCount;

    /**
     * Chooses the display mode in setCurrentReadText: true highlights inside the chapter, false
     * replaces readTextView's text.
     */
    public Boolean isReading = false;

    /**
     * Set by setChapterContent so the first found highlight of a new chapter scrolls to the top;
     * cleared after any highlight that finds its text.
     */
    public Boolean scrollToTop = false;

    /**
     * Previous sentence passed to setCurrentReadText; an identical next sentence is ignored.
     */
    public String lastReadText = "";
    /**
     * Index of the last character of the previous highlight, or -1 after a new chapter;
     * exact-match searches that land before it are repeated from it, so a repeated sentence moves
     * forward.
     */
    public int highlightEnd = -1;
    public long lastTapTime;

    public PlayLayout(Context context) {
        super(context);
        initViews(context);
    }

    public PlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Shows a toast, then queues a download of chapters startChapter to endChapter of hearBook,
     * stamped with the current time, through DownloadChaService using the layout's context.
     */
    public static void addDownloadTask(PlayLayout playLayout, int startChapter, int endChapter, HearBook hearBook) {
        AppUtils.showToast(R.string.slJXq5WXI9t);
        DownloadBean bean = new DownloadBean();
        bean.setName(hearBook.xsName);
        bean.setId(hearBook._id);
        bean.setCover(hearBook.xsCover);
        bean.setStart(startChapter);
        bean.setEnd(endChapter);
        bean.setDate(System.currentTimeMillis());
        DownloadChaService.enqueueDownload(playLayout.getContext(), bean);
        if (playLayout.hostActivity != null) {
            NotificationPermissionDialog permissionDialog = new NotificationPermissionDialog(playLayout.hostActivity, 1);
            permissionDialog.show();
        }
    }

    /**
     * 关闭所有打开的弹窗对话框
     */
    public void dismissAllDialogs() {
        // Music downloads still running are cancelled unconditionally; the named dialogs below are
        // dismissed only if created and currently showing, so calling this before any dialog
        // exists is harmless.
        DownloadManager holder = listenerHolder;
        if (holder != null) {
            // Iterates over a copy of holder.tasks, so the loop is not disturbed if cancelling a
            // task changes that list.
            Iterator<DownloadTask> iterator = new java.util.ArrayList<>(holder.tasks).iterator();
            while (iterator.hasNext()) {
                iterator.next().cancel();
            }
        }
        // 关闭定时弹窗
        if (timerDialog != null && timerDialog.isShowing()) {
            timerDialog.dismiss();
        }
        // 关闭语速弹窗（倍速弹窗）
        if (speedDialog != null && speedDialog.isShowing()) {
            speedDialog.dismiss();
        }
        // 关闭语音弹窗
        if (voiceDialog != null && voiceDialog.isShowing()) {
            voiceDialog.dismiss();
        }
        // 关闭章节弹窗
        if (chapterDialog != null && chapterDialog.isShowing()) {
            chapterDialog.dismiss();
        }
        // 关闭下载弹窗
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        // 关闭更多设置弹窗
        if (volumeDialog != null && volumeDialog.isShowing()) {
            volumeDialog.dismiss();
        }
    }

    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout's children to this view; every
        // lookup below searches that tree.
        View rootView = inflater.inflate(R.layout.dcUK, this);
        highlightSpan = new BackgroundColorSpan(TingShuApp.getColorById(R.color.NX_SN));
        scrollView = rootView.findViewById(com.listenxs.txsplayes.R.id.scrollView);
        scrollView.setOnTouchListener(new TouchConsumeListener(this));
        vipIcon = rootView.findViewById(R.id.gUQDAA);
        playIcon = rootView.findViewById(R.id.TLPv);
        chapterTitleView = rootView.findViewById(R.id.ktmLDjsw);
        // The more-settings dialog is built here, before any click, so volumeDialog is non-null
        // once any constructor returns.
        volumeDialog = new PlayMoreDialog(rootView.getContext(), new SettingsDialogListener(this));
        View moreRedView = rootView.findViewById(R.id.K0ZdQ2ug7);
        // The red dot stays visible until the preference HearMoreRed091201 is true; INVISIBLE
        // keeps its space. MoreClickListener receives the dot view.
        moreRedView.setVisibility(PrefsHolder.getInstance().prefs.getBoolean("HearMoreRed091201", false) ? View.INVISIBLE : View.VISIBLE);
        rootView.findViewById(R.id.jHBa37).setOnClickListener(new MoreClickListener(this, moreRedView));
        // The integer picks the action inside PlayLayoutClickListener; across initViews the codes
        // 0 to 13 are each given to exactly one view or listener.
        rootView.findViewById(R.id.v6e).setOnClickListener(new PlayLayoutClickListener(this, 4));
        rootView.findViewById(R.id.QUDvoLD).setOnClickListener(new PlayLayoutClickListener(this, 5));
        rootView.findViewById(R.id.c6ntq).setOnClickListener(new PlayLayoutClickListener(this, 6));
        voiceIcon = rootView.findViewById(R.id.zWlxf);
        // The voice and music icons are removed from the layout once their RED_VOICE and RED_BGM
        // preferences are true.
        voiceIcon.setVisibility(PrefsHolder.getInstance().prefs.getBoolean("RED_VOICE", false) ? GONE : VISIBLE);
        bgmIcon = rootView.findViewById(R.id.z09d0D);
        bgmIcon.setVisibility(PrefsHolder.getInstance().prefs.getBoolean("RED_BGM", false) ? GONE : VISIBLE);
        statusText = rootView.findViewById(R.id.gj7s);
        statusText.setText(R.string.asWK5iZK);
        statusText.setBackgroundResource(R.color.ZaJHjePrPa);
        currentCharText = rootView.findViewById(R.id.ufa);
        coverImage = rootView.findViewById(R.id.KVCntIE);
        readTextView = rootView.findViewById(R.id.eVUNPJgKpg);
        dividerView = rootView.findViewById(R.id.ErwisF);
        menuIcon = rootView.findViewById(R.id.b8dAxv2Aj);
        chapterContentView = rootView.findViewById(R.id.qzE5Vz4F);
        readTextView.setOnClickListener(new PlayLayoutClickListener(this, 7));
        menuIcon.setOnClickListener(new PlayLayoutClickListener(this, 8));
        seekBar = rootView.findViewById(R.id.P8jw);
        seekBar.setOnSeekBarChangeListener(new ProgressChangeListener(this));
        rootView.findViewById(R.id.boGdGiNj0).setOnClickListener(new PlayLayoutClickListener(this, 1));
        rootView.findViewById(R.id.Mhc0_dAiYrn).setOnClickListener(new PlayLayoutClickListener(this, 2));
        playIcon.setOnClickListener(new PlayLayoutClickListener(this, 3));
        volumeTipView = rootView.findViewById(R.id.PEXmd2k);
        // Can be null; then the whole volume check below is skipped, and neither the volume tip
        // nor showPowerTip runs at startup.
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        volumeBannerText = rootView.findViewById(R.id.HYt1D);
        closeIcon = rootView.findViewById(R.id.l27jiNKtgiM);
        powerTipLayout = rootView.findViewById(R.id.MKrW);
        // Stays hidden unless showPowerTip decides to show it.
        powerTipLayout.setVisibility(View.INVISIBLE);
        volumeBannerText.setOnClickListener(new PowerSaveClickListener(this));
        closeIcon.setOnClickListener(new PowerTipCloseListener(this));
        if (audioManager != null) {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Float division keeps the fraction: volume 1 of max 15 gives 0.067, below 0.1, so the
            // low-volume tip shows; 2 of 15 gives 0.133 and the power-saving check runs instead,
            // so the two banners are never both started here.
            float volumeRatio = (float) currentVolume / maxVolume;
            boolean isLowVolume = volumeRatio < 0.1f;
            if (volumeTipView != null) {
                volumeTipView.setVisibility(isLowVolume ? VISIBLE : INVISIBLE);
                if (isLowVolume) {
                    TaskRunnable hideTask = new TaskRunnable(this);
                    // A TaskRunnable for this layout is posted 3000 ms later on
                    // BackgroundRunner.handler, and the banner display is logged with act
                    // low_sounds.
                    BackgroundRunner.handler.postDelayed(hideTask, 3000L);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("act", "low_sounds");
                    Analytics.INSTANCE.logEvent(getContext(), "audio_play_banner_show", params);
                } else {
                    showPowerTip();
                }
            }
        }
        rootView.findViewById(R.id.TeOrlnwK).setOnClickListener(new PlayLayoutClickListener(this, 10));
        rootView.findViewById(R.id.tgVF_jKlr).setOnClickListener(new PlayLayoutClickListener(this, 11));
        loadingView = rootView.findViewById(R.id.tZlz3);
        loadingView.setRetryListener(new PlayLayoutClickListener(this, 12));
        barView = rootView.findViewById(R.id.FtwNk9w1Vui);
        rootView.findViewById(R.id.FtwNk9w1Vui).setOnClickListener(new PlayLayoutClickListener(this, 13));
        rootView.findViewById(R.id.tLcCDcY).setOnClickListener(new PlayLayoutClickListener(this, 9));
        this.nativeContainer = rootView.findViewById(R.id.oCnNE);
        this.bannerContainer = rootView.findViewById(R.id.KogH6);
        this.sideView = rootView.findViewById(R.id.PeFlJ4FGN7S);
        // Runs after vipIcon has been looked up, because refreshVipBadge dereferences it.
        refreshVipBadge();
        vipIcon.setOnClickListener(new PlayLayoutClickListener(this, 0));
    }

    /**
     * Removes at most one indent pattern: the first matching prefix wins, and suffixes are checked
     * only when no prefix matched. For example, two U+3000 spaces followed by 甲 become 甲, and 甲
     * followed by a newline and two U+3000 spaces also becomes 甲. The patterns hold no regex
     * metacharacters, so replaceFirst removes them literally; null or empty input returns an empty
     * string.
     */
    public final String trimParagraphIndent(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }

        // 移除开头的 \u3000\u3000 或 \n\u3000\u3000，否则移除结尾的 \n\u3000\u3000 或其他变体
        if (text.startsWith("\u3000\u3000")) {
            text = text.replaceFirst("\u3000\u3000", "");
        } else if (text.startsWith("\n\u3000\u3000")) {
            text = text.replaceFirst("\n\u3000\u3000", "");
        } else if (text.startsWith("」\n\u3000\u3000")) {
            text = text.replaceFirst("」\n\u3000\u3000", "");
        } else if (text.startsWith("”\n\u3000\u3000")) {
            text = text.replaceFirst("”\n\u3000\u3000", "");
        } else if (text.startsWith("“\n\u3000\u3000")) {
            text = text.replaceFirst("“\n\u3000\u3000", "");
        } else if (text.endsWith("\n\u3000\u3000")) {
            int lastIndex = text.lastIndexOf("\n\u3000\u3000");
            if (lastIndex != -1) {
                text = text.substring(0, lastIndex);
            }
        } else if (text.endsWith("\n\u3000\u3000「")) {
            int lastIndex = text.lastIndexOf("\n\u3000\u3000「");
            if (lastIndex != -1) {
                text = text.substring(0, lastIndex);
            }
        } else if (text.endsWith("\n\u3000\u3000”")) {
            int lastIndex = text.lastIndexOf("\n\u3000\u3000”");
            if (lastIndex != -1) {
                text = text.substring(0, lastIndex);
            }
        } else if (text.endsWith("\n\u3000\u3000“")) {
            int lastIndex = text.lastIndexOf("\n\u3000\u3000“");
            if (lastIndex != -1) {
                text = text.substring(0, lastIndex);
            }
        } else if (text.endsWith("\n\u3000")) {
            int lastIndex = text.lastIndexOf("\n\u3000");
            if (lastIndex != -1) {
                text = text.substring(0, lastIndex);
            }
        }

        return text;
    }

    /**
     * Shows the battery-optimization banner only when the app is not exempt from battery
     * optimizations on API 23 or later.
     */
    public void showPowerTip() {
        if (powerTipLayout == null) return;
        // 1 means exempt, 0 means no PowerManager or an API level below 23, 2 means not exempt;
        // only 2 shows the banner and logs it with act power_save.
        int powerStatus = 1;
        // A close count above 9999 hides the banner and returns before PowerHelper or the power
        // service are touched; a missing count reads as 1.
        if (PrefsHolder.getInstance().prefs.getInt("PowerTipCloseCount", 1) > 9999) {
            powerTipLayout.setVisibility(View.INVISIBLE);
            return;
        }
        PowerHelper.INSTANCE.init();
        Context context = getContext();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // 2 表示应用未被加入电池优化白名单
        if (powerManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) {
                powerStatus = 2;
            }
        } else {
            powerStatus = 0;
        }

        if (powerStatus == 2) {
            powerTipLayout.setVisibility(View.VISIBLE);
            HashMap<String, String> params = new HashMap<>();
            params.put("act", "power_save");
            Analytics.INSTANCE.logEvent(getContext(), "audio_play_banner_show", params);
        } else {
            powerTipLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Marks text inside the chapter and scrolls to it. With exactMatch, a match that starts before
     * highlightEnd is searched again from highlightEnd: in a chapter 好。好。 the first call matches 0
     * to 2 and sets highlightEnd to 1; the second call finds 0, below 1, so it searches from 1 and
     * highlights 2 to 4.
     */
    public final void highlightText(String text, Boolean exactMatch) {
        // Resetting to plain text first means a failed search leaves the view showing no
        // highlight.
        chapterContentView.setText(chapterText);
        int startIndex = chapterContentView.getText().toString().indexOf(text);
        if (exactMatch && startIndex < highlightEnd) {
            startIndex = chapterContentView.getText().toString().indexOf(text, highlightEnd);
        }

        if (startIndex != -1) {
            int endIndex = startIndex + text.length();
            highlightEnd = endIndex - 1; // 更新高亮结束位置为当前高亮段落的结束位置
            // Null only when setChapterContent has not run; otherwise the existing builder is
            // reused so the single span just moves.
            if (spannableText == null) { // 创建一个新的SpannableStringBuilder
                spannableText = new SpannableStringBuilder(chapterContentView.getText());
            }

            spannableText.setSpan(highlightSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            chapterContentView.setText(spannableText);

            // 计算当前高亮文本所在行数
            currentLine = chapterContentView.getLayout().getLineForOffset(startIndex);
            lineHeight = Double.valueOf((double) chapterContentView.getHeight() / (double) chapterContentView.getLayout().getLineCount()).doubleValue();


            if (!scrollToTop) {
                if (currentLine == 0) {
                    scrollView.scrollTo(0, (int) Math.round(lineHeight));
                } else {
                    scrollView.scrollTo(0, (currentLine - 1) * (int) Math.round(lineHeight));
                }
            } else {
                scrollView.scrollTo(0, 0);
            }
            // Cleared only on a successful match, so the top scroll of a new chapter waits for the
            // first sentence that is found.
            scrollToTop = false;
        }
    }


    /**
     * Reads the night-mode setting at call time, so the badge changes only when this is called
     * again.
     */
    public final void refreshVipBadge() {
        // The badge shows only in night mode.
        if (AppSettings.isNightMode()) {
            this.vipIcon.setVisibility(VISIBLE);
        } else {
            this.vipIcon.setVisibility(GONE);
        }
    }

    /** The cover loaded for the palette that colours the divider. */
    public abstract static class CoverTarget extends SimpleTarget {
        public final PlayLayout playLayout;

        public CoverTarget(PlayLayout playLayout) {
            this.playLayout = playLayout;
        }
    }

    /**
     * Callbacks the host registers through setClick, kept in clickListener.
     */
    public interface PlayLayoutListener {

        void onPlayClick();
        void onPauseClick();
        void onStopClick();
        void onPrevChapter();
        void onDownloadClick();
        void onProgressSet(int progress);
        void onMenuClick();
        void onSettingsClick();
        void onVoiceChange(int voice);
        void onTimerSet(int minute);
        void onAutoPlayChanged(boolean isChecked);
        void onRangeChange(int start, int end);
        void onItemAction(int position, CheckData data);
        void onChapterSelected(CheckData data);

    }


    public FrameLayout getBanner() {
        return bannerContainer;
    }


    public View getBarView() {
        return barView;
    }

    public LoadingView getLoadingView() {
        return loadingView;
    }

    public FrameLayout getNativeContancer() {
        return nativeContainer;
    }

    public int getSeekBarMax() {
        return seekBar.getMax();
    }

    public int getSeekBarProgress() {
        return seekBar.getProgress();
    }

    public IndicatorSeekBar getSeekbarRead() {
        return seekBar;
    }

    /**
     * Picks one of two mipmap images by isPlaying.
     */
    public void setPlayIcon(boolean isPlaying) {
        playIcon.setImageResource(isPlaying ? R.mipmap.dozMQIC7 : R.mipmap.YmjIJ2wblAR);
    }


    /**
     * Supplies the activity that addDownloadTask needs for its permission dialog.
     */
    public void setAc(Activity activity) {
        this.hostActivity = activity;
    }

    /**
     * Starts a chapter: the rebuilt spannableText drops the old highlight, scrollToTop makes the
     * next highlight jump to the top, and highlightEnd -1 lets any first match be accepted.
     */
    public void setChapterContent(String text) {
        chapterText = ArraysKtBase.localizeChinese(text);
        chapterContentView.setText(chapterText);
        spannableText = new SpannableStringBuilder(chapterContentView.getText());
        scrollToTop = true;
        highlightEnd = -1;
    }

    public void setClick(PlayLayoutListener listener) {
        clickListener = listener;
    }

    /**
     * The cover URL is fetched twice: Glide loads it as a bitmap for palette extraction, showing
     * the placeholder colour while loading and the error drawable on failure, and ImageLoader
     * loads it into coverImage.
     */
    public void setCoverTts(String coverUrl) {
        Glide.with(TingShuApp.instance).asBitmap().load(coverUrl).placeholder(R.color.zb6s).error(R.drawable.GWsutuTq)
                .into(new CoverTarget(this) {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        Bitmap resourceBitmap = (Bitmap) resource;
                        TaggedDispatcher targetListener = new TaggedDispatcher(this);
                        // Palette generation with a listener runs asynchronously; the result goes
                        // to a TaggedDispatcher that wraps one built around this target.
                        Palette.from(resourceBitmap).generate(new TaggedDispatcher((PaletteCallback) targetListener));
                    }
                });
        ImageLoader.load(coverUrl, coverImage);
    }

    public void setCurrentCharText(String charText) {
        currentCharText.setText(ArraysKtBase.localizeChinese(charText));
    }

    /**
     * Ignores empty text and a sentence equal to the previous one; otherwise records it and routes
     * it by isReading.
     */
    public void setCurrentReadText(String readText) {
        if (readText.isEmpty()) {
            return;
        }
        if (!lastReadText.equals(readText)) {
            lastReadText = readText;
            if (isReading) {
                // Trimmed of one indent pattern, then highlighted with the forward search enabled.
                highlightText(trimParagraphIndent(lastReadText), true);
            } else {
                // Strips double U+3000 spaces, newlines, tabs and carriage returns, then a leading
                // run of punctuation; Java's \p{Punct} covers only ASCII by default, so a leading
                // ... is removed but a leading 。 stays.
                String cleanedText = readText.replaceAll("\u3000\u3000", "").replaceAll("\n", "").replaceAll("\t", "").replaceAll("\r", "").replaceFirst("^[\\p{Punct}]+", "");

                readTextView.setText(cleanedText);
            }
        }
    }

    /**
     * Writes the max only when it differs; the Integer is unboxed for the comparison.
     */
    public void setSeekBarMax(Integer maxValue) {
        int currentMax = seekBar.getMax();
        if (maxValue != currentMax) {
            seekBar.setMax(maxValue);
        }
    }


    /**
     * Skips equal values; on API 24 and later uses the two-argument setProgress with true, on
     * earlier levels the one-argument form.
     */
    public void setSeekBarProgress(Integer progressValue) {
        int currentProgress = seekBar.getProgress();
        if (progressValue != currentProgress) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seekBar.setProgress(progressValue, true);
            } else {
                seekBar.setProgress(progressValue);
            }
        }
    }

}
