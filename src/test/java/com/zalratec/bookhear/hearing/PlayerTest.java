/*
 * Drives the listening player end to end under Robolectric. Each test opens a book through
 * HearDialogManager on the MainActivity built in setUp. It then waits with waitUntil while the
 * main looper runs and each HearService start request the app made is delivered to the one
 * ServiceController kept in the service field. Assertions read shared singletons, such as AppState
 * for the pause flag and current chapter, TtsController for the engine in use, BookShelf and
 * ReaderSettings, along with fields of the PlayLayout that open returns. Tests read service.get()
 * only after a wait that needed the service to run, and tearDown dismisses the dialog before
 * destroying the service.
 */
package com.zalratec.bookhear.hearing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.os.SystemClock;
import android.app.Notification;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.ui.activity.CallPauseAc;
import org.robolectric.shadows.ShadowMediaPlayer;
import app.audio.player.TtsController;
import app.bitmap.ReaderSettings;
import app.hear.cache.CacheManager;
import app.hear.presenter.ConfigPresenterImpl;
import app.hear.util.AppConfig;
import audio.AudioPlayer;

import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.callback.CallStatusReceiver;
import com.zalratec.bookhear.callback.MediaBtReceiver;
import com.zalratec.bookhear.page.setting.PlayLayout;
import com.zalratec.bookhear.ui.activity.MainActivity;
import com.zalratec.bookhear.ui.activity.ScreenTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.audio.player.HearDialogManager;
import app.bitmap.BookShelf;
import app.player.AppSettings;
import app.player.AppState;
import app.player.PrefsHolder;

/**
 * The player from the main screen: HearDialogManager opens HearDialog over MainActivity, the dialog
 * starts HearService, which loads the book from the stand-in server and speaks it through the
 * offline speech stand-in. Started services run here as the phone would run them.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayerTest extends ScreenTest {
    /**
     * Built by the wait helper on the first HearService start request it sees and reused for later
     * start commands. It is null until then, and the exit test sets it back to null so the next
     * play builds a new controller.
     */
    private ServiceController<HearService> service;
    /**
     * The MainActivity built in setUp; the dialog opens over it and the receivers are called with
     * it as their context.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // a phone has an Android id; Robolectric's settings start without one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d2a8c41f0b3e967");
        // frames come at the display's pace, as on a phone: an animation does not push the clock on by itself
        ShadowChoreographer.setPaused(true);
        // Built only after the Android id is set and the choreographer paused, so whatever the
        // main screen does while being set up already sees both.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // the player and its service end with the test, as with the phone's process
        HearDialogManager.getInstance().dismissDialog();
        // The null check covers a test that ended before any HearService start request was
        // delivered.
        if (service != null) service.destroy();
    }

    /** ScreenTest's wait, with the player's service run as the phone runs it. */
    private boolean waitUntil(BooleanSupplier condition, int seconds) {
        // Hands ScreenTest.waitUntil a step that delivers pending HearService start intents before
        // each 100 ms of looper time. The controller is stored back, so the first start builds it
        // and later starts reuse it, while startServices drops every other started service.
        return waitUntil(condition, seconds, () -> service = startServices(HearService.class, service));
    }

    /**
     * Builds a HearBook with only an id and a name and asks HearDialogManager to show the player
     * over the activity. The dialog field is read straight after the call, so showAudioPlayer must
     * have set it by then.
     */
    private PlayLayout open(String bookId) {
        HearBook book = new HearBook();
        book._id = bookId;
        book.xsName = "book " + bookId;
        HearDialogManager.getInstance().showAudioPlayer(activity, book, "test", true);
        return HearDialogManager.getInstance().dialog.playLayout;
    }

    /** Opens the book once the start-up config has brought the online voices, and waits until it speaks. */
    private PlayLayout openWithTheOnlineVoices(String bookId) {
        AppConfig.Companion.getInstance().lastConfigTime = 0;
        new ConfigPresenterImpl().loadConfig();
        // The player opens only once getVoiceOptions(true) lists six voices, so the voice rows
        // tapped later (index 1 online, index 5 the last built-in) are present.
        assertTrue(waitUntil(() -> AppState.Companion.getInstance().getVoiceOptions(true).size() == 6, 10));
        PlayLayout play = open(bookId);
        // waitUntil gives up only after both 300 looper steps of 100 ms and 30 wall seconds have
        // passed.
        assertTrue(waitUntil(() -> speaking(play), 30));
        return play;
    }

    /**
     * Reads currChar of the book in AppState's current bean, a zero-based chapter index: the first
     * chapter is 0, and next moves it to 1.
     */
    private int chapter() {
        return AppState.Companion.getInstance().loadCurrentBean().getBook().currChar;
    }

    /**
     * Counts as playing whenever AppState is not paused; it does not look at audio output.
     */
    private static boolean playing() {
        return !AppState.Companion.getInstance().getPaused();
    }

    /** The book plays and its captions reach this player. */
    private static boolean speaking(PlayLayout play) {
        // lastReadText stays empty until a caption has been delivered, so this excludes the moment
        // after the play flag flips but before the first sentence arrives.
        return playing() && !play.lastReadText.isEmpty();
    }

    /** Taps a row of a dialog's list, on the view of the row that listens for taps. */
    private static void tapRow(RecyclerView list, int position) {
        // The list gets an exact 720 by 1280 size and a layout first, because a RecyclerView that
        // was never laid out has no view holders and findViewHolderForAdapterPosition would return
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        while (!row.hasOnClickListeners()) row = ((ViewGroup) row).getChildAt(0);
        row.performClick();
    }

    @Test
    public void playsTheBookWithCaptionsIntoTheNextChapter() {
        PlayLayout play = open("b01");
        // A non-empty chapterText shows the chapter was fetched; the caption is waited for on its
        // own because it arrives later.
        assertTrue(waitUntil(() -> play.chapterText.length() > 0, 30));
        assertTrue(waitUntil(() -> !play.lastReadText.isEmpty(), 30)); // until then the view shows its label
        String caption = play.readTextView.getText().toString();
        // Whitespace is stripped from both sides before the containment check, because the caption
        // and the chapter text may be broken differently. For example, caption "ab c" and chapter
        // text "a b\n c" both become "abc".
        assertTrue(play.chapterText.replaceAll("\\s", "").contains(caption.replaceAll("\\s", "")));
        assertFalse(AppState.Companion.getInstance().getPaused());
        // Up to 300 seconds, since the whole first chapter must be spoken before currChar reaches
        // 1.
        assertTrue(waitUntil(() -> chapter() == 1, 300));
    }

    @Test
    public void transportPausesMovesBetweenChaptersAndSeeks() {
        PlayLayout play = open("b02");
        assertTrue(waitUntil(() -> !AppState.Companion.getInstance().getPaused(), 30));
        play.findViewById(com.listenxs.txsplayes.R.id.TLPv).performClick(); // play/pause
        assertTrue(waitUntil(() -> AppState.Companion.getInstance().getPaused(), 10));
        play.findViewById(com.listenxs.txsplayes.R.id.Mhc0_dAiYrn).performClick(); // next
        // Next is pressed while paused, and the chapter must still advance.
        assertTrue(waitUntil(() -> chapter() == 1, 30));
        play.findViewById(com.listenxs.txsplayes.R.id.boGdGiNj0).performClick(); // previous
        // The wait needs both conditions, so a previous that moved the chapter but left play
        // paused fails here.
        assertTrue(waitUntil(() -> chapter() == 0 && playing(), 30));
        // the chapter starts over; a drag on the bar goes on from three quarters of it
        int target = play.seekBar.getMax() * 3 / 4;
        drag(play.seekBar, target);
        // A one-second wait is enough because the drag sets the progress on the UI thread; >=
        // allows play to have carried the bar past the target.
        assertTrue(waitUntil(() -> play.seekBar.getProgress() >= target, 1));
        // A seek within the chapter must leave currChar unchanged.
        assertEquals(0, chapter());
    }

    /** Drags the bar's thumb to the given progress, as a finger does. */
    private static void drag(SeekBar bar, int progress) {
        // A fixed 600 by 60 size gives known bounds, so the thumb position can be computed.
        bar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 600, 60);
        // Maps progress to x over the track between the paddings, aiming at the middle of that
        // progress step. With no padding, max 100 and progress 75, x = 600 * 75.5 / 100 = 453.
        float x = bar.getPaddingLeft() + (600 - bar.getPaddingLeft() - bar.getPaddingRight()) * (progress + 0.5f) / bar.getMax();
        long t = SystemClock.uptimeMillis();
        // The down lands 100 px left of the target and a move carries it there, so the bar sees a
        // drag rather than a tap. All events share down time t, sit 10 ms apart and use y = 30,
        // the bar's vertical middle.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 100, 30, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 30, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, 30, 0));
    }

    @Test
    public void sleepTimerCountsDownAndPausesWhenItRunsOut() {
        PlayLayout play = open("b03");
        assertTrue(waitUntil(() -> !AppState.Companion.getInstance().getPaused(), 30));
        play.findViewById(com.listenxs.txsplayes.R.id.v6e).performClick();
        assertNotNull(play.timerDialog);
        play.timerDialog.listener.onValueSelected(4); // 15 minutes
        // A 15-minute timer reads 14:xx once its first second has counted down, so only the prefix
        // is checked.
        assertTrue(waitUntil(() -> play.statusText.getText().toString().startsWith("14:"), 10));
        // pageCount holds the chosen option index, 4, while the timer runs.
        assertEquals(4, play.pageCount);
        HearService.Companion.sleepChange(activity, 2000); // a timer short enough to run out within a chapter
        assertTrue(waitUntil(() -> AppState.Companion.getInstance().getPaused(), 10));
        assertEquals(0, play.pageCount); // the timer is off again
    }

    @Test
    public void mediaButtonsAndCallsReachTheService() {
        open("b04");
        assertTrue(waitUntil(() -> !AppState.Companion.getInstance().getPaused(), 30));
        // A down event for the media-next key wrapped in ACTION_MEDIA_BUTTON and passed straight
        // to the receiver's onReceive, not broadcast.
        Intent next = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        new MediaBtReceiver().onReceive(activity, next);
        assertTrue(waitUntil(() -> chapter() == 1, 30));

        // Call pausing is switched on before the ringing state is delivered.
        AppSettings.setCallPause(true);
        new CallStatusReceiver().onReceive(activity, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        assertTrue(waitUntil(() -> AppState.Companion.getInstance().getPaused(), 10));
        // Back to idle, play resumes, so the pause the call caused is undone rather than left in
        // place.
        new CallStatusReceiver().onReceive(activity, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        assertTrue(waitUntil(() -> !AppState.Companion.getInstance().getPaused(), 10));
    }

    @Test
    public void closingOffersTheShelfUnlessTheBookIsOnIt() {
        PlayLayout play = open("b05");
        assertTrue(waitUntil(() -> play.chapterText.length() > 0, 30));
        // The book is taken off the shelf first, so stopping has something to offer.
        BookShelf.removeFromShelf(AppState.Companion.getInstance().loadCurrentBean().getBook());
        // The listener is called directly. The dialog is expected to stay showing while the shelf
        // prompt waits for an answer.
        play.clickListener.onStopClick();
        assertTrue(HearDialogManager.getInstance().dialog.isShowing()); // the prompt came first
        // The prompt was never answered, so the book is still off the shelf.
        assertFalse(BookShelf.isOnShelf("b05"));
    }

    @Test
    public void aChapterFromThePlaylistPlays() {
        PlayLayout play = open("b06");
        assertTrue(waitUntil(() -> speaking(play), 30));
        play.findViewById(com.listenxs.txsplayes.R.id.c6ntq).performClick();
        assertTrue(play.downloadDialog.isShowing());
        // Row 3 is chapter index 3, the fourth chapter, so currChar becomes 3 and the text begins
        // with the chapter 4 heading.
        tapRow(play.downloadDialog.recyclerView, 3);
        assertTrue(waitUntil(() -> chapter() == 3 && play.chapterText.startsWith("第4章"), 30));
    }

    @Test
    public void theDownloadMenuTakesTheChapterPlayingNow() {
        PlayLayout play = open("b03");
        assertTrue(waitUntil(() -> speaking(play), 30));
        play.findViewById(com.listenxs.txsplayes.R.id.c6ntq).performClick();
        play.downloadDialog.findViewById(com.listenxs.txsplayes.R.id.POSZ).performClick();
        // The first menu is dismissed unused, so the later request reflects the chapter playing
        // then, not at the first opening.
        play.menuPopup.dismiss();
        play.findViewById(com.listenxs.txsplayes.R.id.c6ntq).performClick();
        // Chapter index 3 from the playlist becomes the one playing now.
        tapRow(play.downloadDialog.recyclerView, 3);
        assertTrue(waitUntil(() -> chapter() == 3, 30));
        play.findViewById(com.listenxs.txsplayes.R.id.c6ntq).performClick();
        play.downloadDialog.findViewById(com.listenxs.txsplayes.R.id.POSZ).performClick();
        play.menuPopup.thirdButton.performClick(); // the remaining chapters
        // downloadAsked waits for a started-service intent with action DOWNBEANADD; the
        // remaining-chapters choice starts at the playing chapter, 3.
        assertEquals(3, downloadAsked().getStart());
        play.menuPopup.firstButton.performClick(); // all chapters, from the first
        assertEquals(0, downloadAsked().getStart());
    }

    @Test
    public void voicesSwitchBetweenTheCloudAndTheOfflineEngine() {
        PlayLayout play = openWithTheOnlineVoices("b07");
        TtsController tts = TtsController.getInstance();

        play.findViewById(com.listenxs.txsplayes.R.id.QUDvoLD).performClick();
        tapRow(play.speedDialog.checkList, 1); // 小峰, an online voice
        // The caption from before the switch is kept, so the wait can tell that speech resumed on
        // the new engine and not only that the flag flipped.
        String offline = play.lastReadText;
        assertTrue(waitUntil(() -> tts.usingCloud && !play.lastReadText.equals(offline), 10));
        // The cloud synthesizer's voice_name parameter shows the chosen voice was applied to it.
        assertEquals("xiaofeng", tts.cloudEngine.speechSynthesizer.getParameter("voice_name"));

        play.findViewById(com.listenxs.txsplayes.R.id.QUDvoLD).performClick();
        tapRow(play.speedDialog.checkList, 5); // the last built-in voice
        String cloud = play.lastReadText;
        assertTrue(waitUntil(() -> !tts.usingCloud && !play.lastReadText.equals(cloud), 10));
        // The offline engine's parameters are read from its own singleton; after the last built-in
        // row its speaker value is "4".
        assertEquals("4", com.baidu.tts.client.SpeechSynthesizer.getInstance().getParam("speaker"));
    }

    @Test
    public void speedFromTheMorePanelReachesTheEngine() {
        PlayLayout play = open("b08");
        assertTrue(waitUntil(() -> speaking(play), 30));
        play.findViewById(com.listenxs.txsplayes.R.id.jHBa37).performClick();
        play.volumeDialog.findViewById(com.listenxs.txsplayes.R.id.vvKl).performClick();
        tapRow(play.voiceDialog.checkList, 7); // 2.0x
        String before = play.lastReadText;
        assertTrue(waitUntil(() -> !play.lastReadText.equals(before), 10));
        TtsController tts = TtsController.getInstance();
        // Each engine takes speed on its own scale, so the same 2.0x is expected as "75" on the
        // cloud engine and "15" on the offline one. usingCloud at that moment decides which engine
        // is read.
        assertEquals(tts.usingCloud ? "75" : "15", tts.usingCloud
                ? tts.cloudEngine.speechSynthesizer.getParameter("speed")
                : com.baidu.tts.client.SpeechSynthesizer.getInstance().getParam("speed"));
    }

    @Test
    public void backgroundMusicIsDownloadedAndPlaysUnderTheNarration() {
        // as on a phone: OkDownload's provider keeps its context, and the media player plays what it is given
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        AppState.Companion.getInstance().fetchBgMusic(); // as the splash does
        PlayLayout play = open("b09");
        // The music list is read from the cache under KEY_BGMUSIC; the wait also covers that
        // fetch, which runs apart from opening the book.
        assertTrue(waitUntil(() -> speaking(play) && CacheManager.get(TingShuApp.instance).getAsObject("KEY_BGMUSIC") != null, 30));
        play.findViewById(com.listenxs.txsplayes.R.id.tLcCDcY).performClick();
        // Row 1 of the background-music list; the stored choice is expected to match it.
        tapRow(play.chapterDialog.bgmList, 1);
        AudioPlayer music = AudioPlayer.get();
        // bgPlayer may still be null right after the tap, so it is null-checked before isPlaying.
        assertTrue(waitUntil(() -> music.bgPlayer != null && music.bgPlayer.isPlaying(), 10));
        assertEquals(1, ReaderSettings.getMusicBackground());
        play.findViewById(com.listenxs.txsplayes.R.id.TLPv).performClick(); // pause: the music pauses too
        assertTrue(waitUntil(() -> !playing() && !music.bgPlayer.isPlaying(), 10));
    }

    @Test
    public void theMorePanelTogglesShelfAndNightAndOpensCallPause() {
        PlayLayout play = open("b10");
        assertTrue(waitUntil(() -> speaking(play), 30));
        play.findViewById(com.listenxs.txsplayes.R.id.jHBa37).performClick();
        assertTrue(play.volumeDialog.isShowing());
        // Each toggle is checked against the state read just before its tap, so the test holds
        // whichever way the state started.
        boolean onShelf = BookShelf.isOnShelf("b10");
        play.volumeDialog.findViewById(com.listenxs.txsplayes.R.id.iqEn8oR).performClick();
        assertEquals(!onShelf, BookShelf.isOnShelf("b10"));
        boolean night = AppSettings.isNightMode();
        play.volumeDialog.findViewById(com.listenxs.txsplayes.R.id.SmPvQJXEt).performClick();
        assertEquals(!night, AppSettings.isNightMode());
        play.volumeDialog.findViewById(com.listenxs.txsplayes.R.id.Gqavnd).performClick();
        // The started activity is taken from the application's shadow, not the activity's.
        assertEquals(CallPauseAc.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNotificationShowsTheBookAndItsButtonsReachTheService() {
        PlayLayout play = open("b11");
        assertTrue(waitUntil(() -> speaking(play), 30));
        // The controller is set by now because speaking needed HearService to run; its shadow
        // keeps the last notification passed to startForeground.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        Intent content = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), content.getComponent().getClassName());
        // The content intent carries NOTIFICATION_TYPE 2; 0 is only the default returned when the
        // extra is missing.
        assertEquals(2, content.getIntExtra("NOTIFICATION_TYPE", 0));

        Application app = RuntimeEnvironment.getApplication();
        // Real broadcasts sent through the application, so registered receivers get them as the
        // looper runs. The same nof_pause action first pauses and then resumes.
        app.sendBroadcast(new Intent("nof_pause"));
        assertTrue(waitUntil(() -> !playing(), 10));
        app.sendBroadcast(new Intent("nof_pause"));
        assertTrue(waitUntil(PlayerTest::playing, 10));
        app.sendBroadcast(new Intent("nof_exit"));
        // nof_exit is expected to make the service stop itself, which the shadow records.
        assertTrue(waitUntil(() -> shadowOf(service.get()).isStoppedBySelf(), 10));
    }

    @Test
    public void aCloudVoiceGoesOnFromTheSentenceSpokenAfterASeekAndASpeedChange() {
        PlayLayout play = openWithTheOnlineVoices("b12");
        play.findViewById(com.listenxs.txsplayes.R.id.QUDvoLD).performClick();
        tapRow(play.speedDialog.checkList, 1); // 小峰
        drag(play.seekBar, play.seekBar.getMax() / 2);
        // Delivers the start requests made by the voice change and the seek at once, then gives
        // the service 100 ms of looper time to act on them before the wait.
        service = startServices(HearService.class, service);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TtsController tts = TtsController.getInstance();
        // The wait needs the cloud engine with a positive segmentOffset below globalOffset, taken
        // here as speaking from a point after the seek.
        assertTrue(waitUntil(() -> tts.usingCloud && tts.globalOffset > tts.segmentOffset && tts.segmentOffset > 0, 10));
        // The offset reached before the speed change is kept; after the change, globalOffset may
        // stay or grow but must not fall back.
        int spoken = tts.globalOffset;
        play.findViewById(com.listenxs.txsplayes.R.id.jHBa37).performClick();
        play.volumeDialog.findViewById(com.listenxs.txsplayes.R.id.vvKl).performClick();
        tapRow(play.voiceDialog.checkList, 3); // 1.2x
        String before = play.lastReadText;
        assertTrue(waitUntil(() -> !play.lastReadText.equals(before), 10));
        assertTrue(tts.globalOffset >= spoken);
    }

    @Test
    public void aCloudVoicePickedAfterTheBookEndedSpeaksTheChapterPickedNext() {
        TtsController.instance = null; // as in a new process: no cloud engine made yet
        AppConfig.Companion.getInstance().lastConfigTime = 0;
        new ConfigPresenterImpl().loadConfig(); // the online voices
        ReaderSettings.setTtsType("PLAYSF"); // the book is read by an offline voice
        assertTrue(waitUntil(() -> AppState.Companion.getInstance().getVoiceOptions(true).size() == 6, 10));
        PlayLayout play = open("b12");
        assertTrue(waitUntil(() -> speaking(play), 30));
        play.findViewById(com.listenxs.txsplayes.R.id.c6ntq).performClick();
        tapRow(play.downloadDialog.recyclerView, 4); // the last chapter
        // 60 seconds lets the last chapter be spoken through until AppState reports the book
        // finished.
        assertTrue(waitUntil(() -> AppState.Companion.getInstance().isFinished(), 60));
        play.findViewById(com.listenxs.txsplayes.R.id.QUDvoLD).performClick();
        tapRow(play.speedDialog.checkList, 1); // 小峰
        play.findViewById(com.listenxs.txsplayes.R.id.c6ntq).performClick();
        // Row 0 picks the first chapter, after the cloud voice was chosen while the book stood
        // finished.
        tapRow(play.downloadDialog.recyclerView, 0);
        TtsController tts = TtsController.getInstance();
        // speechSynthesizer is null-checked because TtsController.instance was cleared at the
        // start, so no cloud engine existed until one was made.
        assertTrue(waitUntil(() -> chapter() == 0 && tts.usingCloud && tts.cloudEngine.speechSynthesizer != null
                && tts.cloudEngine.speechSynthesizer.isSpeaking(), 30));
        assertEquals("xiaofeng", tts.cloudEngine.speechSynthesizer.getParameter("voice_name"));
    }

    @Test
    public void atFirstStartTheCheckedVoiceIsTheOneSpeaking() {
        AppState.Companion.getInstance().useXfTts = false; // as in a new process
        TtsController.instance = null;
        ReaderSettings.setTtsType(""); // a new user has chosen no voice
        AppConfig.Companion.getInstance().lastConfigTime = 0;
        new ConfigPresenterImpl().loadConfig(); // the start-up config brings the online voices
        // Waits until the online voice list is saved under that preference key before the main
        // screen is built.
        assertTrue(waitUntil(() -> !PrefsHolder.getInstance().prefs.getString("OnLineTTS220807", "").isEmpty(), 10));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get(); // the main screen then starts
        PlayLayout play = open("b12");
        assertTrue(waitUntil(() -> speaking(play), 30));
        TtsController tts = TtsController.getInstance();
        assertTrue(tts.usingCloud);
        // With no voice chosen beforehand, the stored tts type after start-up must name the very
        // voice the cloud engine was given.
        assertEquals(ReaderSettings.getTtsType(), tts.cloudEngine.speechSynthesizer.getParameter("voice_name"));
    }

    @Test
    public void afterAnExitPlaySpeaksAgainWithACloudAndAnOfflineVoice() {
        PlayLayout play = openWithTheOnlineVoices("b10");
        TtsController tts = TtsController.getInstance();
        for (int voice : new int[] {1, 5}) { // 小峰, then the last built-in voice
            play.findViewById(com.listenxs.txsplayes.R.id.QUDvoLD).performClick();
            tapRow(play.speedDialog.checkList, voice);
            // usingCloud must match whether row 1 was tapped, so each round checks the engine it
            // picked.
            assertTrue(waitUntil(() -> tts.usingCloud == (voice == 1) && playing(), 10));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("nof_exit"));
            // The wait needs both the self-stop and play off before the controller is destroyed.
            assertTrue(waitUntil(() -> shadowOf(service.get()).isStoppedBySelf() && !playing(), 10));
            service.destroy(); // the phone ends it; play starts a new one
            // Cleared so the next start request builds a new controller, as a new service would
            // be.
            service = null;
            // The caption at the stop, so the wait after play can tell new speech from the old
            // text.
            String stopped = play.lastReadText;
            play.findViewById(com.listenxs.txsplayes.R.id.TLPv).performClick();
            assertTrue(waitUntil(() -> playing() && !play.lastReadText.equals(stopped), 10));
        }
    }
}
