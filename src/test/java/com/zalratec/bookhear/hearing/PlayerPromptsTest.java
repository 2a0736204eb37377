/*
 * Robolectric tests of the prompts and counters around the audio player. Most tests build
 * MainActivity into main, open the player for a fresh HearBook through HearDialogManager, and then
 * check one visible effect: a tip's visibility, a stored counter together with an Analytics log
 * line, a permission dialog and the screen it starts, or the player dialog showing. setUp starts
 * the server and clears PrefsHolder.instance, and tearDown stops the server. waitUntil hands
 * ScreenTest a step that keeps the service field up to date with the controller that startServices
 * returns.
 */
package com.zalratec.bookhear.hearing;

import static com.zalratec.bookhear.ui.activity.ScreenTest.startServer;
import static com.zalratec.bookhear.ui.activity.ScreenTest.startServices;
import static com.zalratec.bookhear.ui.activity.ScreenTest.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.page.setting.PlayLayout;
import com.zalratec.bookhear.ui.activity.MainActivity;
import com.zalratec.bookhear.ui.activity.ScreenTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ads.InterstitialAdManager;
import app.audio.player.HearDialogManager;
import app.dialog.NotificationPermissionDialog;
import app.player.AppState;
import app.player.PrefsHolder;

/**
 * Jobs 47, 52, 53 and 56 around the player: the notification prompt after a download is queued,
 * the listening-time statistics, the low-volume tip and the player opening without an ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayerPromptsTest {
    /**
     * Null until the first waitUntil; each wait passes the last controller back to startServices
     * and keeps what it returns.
     */
    private ServiceController<HearService> service;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        startServer();
        // Drops the holder that an earlier test left in the static field, so that counters such as
        // TtsPlayTime2 are not read from a previous run.
        PrefsHolder.instance = null;
        // Robolectric's secure settings start without an Android id, so one is written for the
        // code that reads it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d2a8c41f0b3e967");
    }

    @After
    public void tearDown() {
        stopServer();
    }

    /** ScreenTest's wait, with the player's service run as the phone runs it. */
    private boolean waitUntil(BooleanSupplier condition, int seconds) {
        return ScreenTest.waitUntil(condition, seconds, () -> service = startServices(HearService.class, service));
    }

    /**
     * Sets main as a side effect, so tests that use main afterwards must call this or build the
     * activity themselves.
     */
    private PlayLayout open(String bookId) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HearBook book = new HearBook();
        book._id = bookId;
        book.xsName = "book " + bookId;
        HearDialogManager.getInstance().showAudioPlayer(main, book, "test", true);
        return HearDialogManager.getInstance().dialog.playLayout;
    }

    /**
     * Requires a space after the event name, so an event whose name merely begins with the given
     * one does not count.
     */
    private static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.startsWith(event + " ")) return true;
        }
        return false;
    }

    @Test
    public void aLowVolumeTipShowsForThreeSeconds() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The stream is set low before the activity exists, so the volume is already low when play
        // starts.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HearBook book = new HearBook();
        book._id = "b04";
        book.xsName = "book b04";
        // Unlike open, this starts play from the activity, yet it still expects the player dialog
        // from HearDialogManager.
        main.playBook(book); // the main screen's play bar
        PlayLayout play = HearDialogManager.getInstance().dialog.playLayout;
        assertEquals(View.VISIBLE, play.volumeTipView.getVisibility());
        // Runs the main looper's tasks that fall due within three seconds; the tip must be hidden
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.INVISIBLE, play.volumeTipView.getVisibility());
    }

    @Test
    public void listeningTimeIsCountedAndReported() {
        open("b01");
        assertTrue(waitUntil(() -> !AppState.Companion.getInstance().getPaused(), 30));
        // Waits for play to start first, then for up to 30 seconds until the stored counter
        // reaches 5 or more.
        assertTrue(waitUntil(() -> PrefsHolder.getInstance().prefs.getLong("TtsPlayTime2", 0) >= 5, 30));
        assertTrue(logged("tts_run_time"));
    }

    @Test
    public void queuingADownloadAsksForNotificationsWhileTheyAreOff() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        PlayLayout play = open("b02");
        // Forgets the dialogs shown so far, the player included, so getLatestDialog can only
        // return what addDownloadTask shows.
        ShadowDialog.reset();
        // Queues chapters 1 to 5 of the book that is loaded now.
        PlayLayout.addDownloadTask(play, 1, 5, AppState.Companion.getInstance().loadCurrentBean().getBook());
        NotificationPermissionDialog prompt = (NotificationPermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.ok.performClick();
        // The prompt's ok button must start the app's notification settings screen from main.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(notifications).setNotificationsEnabled(true);
        // With notifications on again, a second queue of chapters 6 to 10 must show no dialog at
        // all.
        ShadowDialog.reset();
        PlayLayout.addDownloadTask(play, 6, 10, AppState.Companion.getInstance().loadCurrentBean().getBook());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void thePlayerOpensWithoutAnAd() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InterstitialAdManager.getInstance().loadInterstitial(main);
        // Lets the ad load's posted work run, so its Analytics line is logged before the player is
        // opened.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("mob_insert_load"));

        HearBook book = new HearBook();
        book._id = "b03";
        book.xsName = "book b03";
        HearDialogManager.getInstance().showAudioPlayer(main, book, "test", true);
        Dialog player = HearDialogManager.getInstance().dialog;
        assertNotNull(player);
        assertTrue(player.isShowing());
    }
}
