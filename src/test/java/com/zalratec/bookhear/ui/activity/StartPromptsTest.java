/*
 * Tests the prompts MainActivity shows at start: rating, update and old-app removal. It also
 * checks that no player dialog opens with the home screen, and how the player closes and is
 * reopened by the headset key. It borrows ScreenTest's static server helpers without extending it,
 * and starts and stops the server around each test so a config changed in one test does not reach
 * the next. promptAtStart builds a new MainActivity each time and returns a dialog of the asked
 * type that is showing. A test can therefore change prefs and start the screen again as often as
 * it needs.
 */
package com.zalratec.bookhear.ui.activity;

import static com.zalratec.bookhear.ui.activity.ScreenTest.server;
import static com.zalratec.bookhear.ui.activity.ScreenTest.startServer;
import static com.zalratec.bookhear.ui.activity.ScreenTest.stopServer;
import static com.zalratec.bookhear.ui.activity.ScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.hearing.HearDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.audio.player.HearDialogManager;
import app.bitmap.BookShelf;
import app.dialog.AppUpdateDialog;
import app.dialog.DeleteAppDialog;
import app.dialog.RatingDialog;
import app.hear.cache.CacheManager;
import app.hear.util.AppConfig;
import app.hear.presenter.ConfigPresenterImpl;
import app.player.PrefsHolder;
import config.EventMessage;

/** Jobs 44 to 46: the rating, update and old-app prompts that MainActivity shows when it starts, and no player over them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartPromptsTest {
    /**
     * Milliseconds in an hour, for install times and rating dates.
     */
    private static final long HOUR = 3600000L;
    private SharedPreferences prefs;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        startServer();
        // Dropped so getInstance reads this test's application prefs.
        PrefsHolder.instance = null;
        // Zeroed in each test, as the update test also does between its two loads, so loadConfig
        // fetches again here.
        AppConfig.Companion.getInstance().lastConfigTime = 0;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d2a8c41f0b3e967");
        prefs = PrefsHolder.getInstance().prefs;
    }

    @After
    public void tearDown() {
        stopServer();
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers the package with the shadow package manager, so the app sees it as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Starts the main screen as a phone does and returns the prompt of that type it shows, or null. */
    private <T extends Dialog> T promptAtStart(Class<T> type) {
        // Only dialogs shown after this reset are searched, so prompts from an earlier start are
        // ignored.
        ShadowDialog.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Showing is required as well, since a dialog may have been shown and dismissed during
            // setup.
            if (type.isInstance(dialog) && dialog.isShowing()) return type.cast(dialog);
        }
        return null;
    }

    private void startCount(int opens, long hoursSinceInstall) {
        // APPTIME is set hoursSinceInstall hours before now, so 25 means installed 25 hours ago.
        prefs.edit().putInt("START_COUNT", opens).putLong("APPTIME", System.currentTimeMillis() - hoursSinceInstall * HOUR).commit();
    }

    @Test
    public void theRatingPromptShowsOnceItsGateOpensAndFiveStarsOpenTheStore() {
        // The config turns the rating prompt on, and the store package is installed.
        server.changeConfig("{\"praise_switch\":true}");
        install("com.android.vending");
        // Three opens at 25 hours gives no prompt, four opens at 23 hours gives none, and four
        // opens at 25 hours shows it. The gate therefore lies between 3 and 4 opens and between 23
        // and 25 hours.
        startCount(3, 25);
        assertNull(promptAtStart(RatingDialog.class));
        startCount(4, 23);
        assertNull(promptAtStart(RatingDialog.class));
        startCount(4, 25);
        assertNotNull(promptAtStart(RatingDialog.class));
        assertNull(promptAtStart(RatingDialog.class)); // asked again only after 72 hours

        // Moving the last prompt date back 73 hours, past the 72-hour wait, opens the gate again.
        prefs.edit().putLong("DATERATIING", System.currentTimeMillis() - 73 * HOUR).commit();
        RatingDialog rating = promptAtStart(RatingDialog.class);
        // Child 4 is the fifth star.
        rating.ratingBar.getChildAt(4).performClick();
        // The title view is tapped to confirm; with five stars this opens the store page for
        // main's own package.
        rating.titleView.performClick();
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        // Once rated, HASREATING keeps the prompt away even with the gate open.
        assertTrue(prefs.getBoolean("HASREATING", false));
        assertNull(promptAtStart(RatingDialog.class));
    }

    @Test
    public void anUpdateOfferedByTheConfigShowsItsDialog() throws Exception {
        // Loading the config writes SYNC_APP to the prefs; waiting on that key tells the answer
        // has been stored.
        new ConfigPresenterImpl().loadConfig();
        waitFor(() -> prefs.contains("SYNC_APP"));
        assertNull(promptAtStart(AppUpdateDialog.class)); // the stand-in's own version: nothing newer

        // Offers v_code 521300 as newer, with v_type 1.
        server.changeConfig("{\"app_info\":{\"v_code\":521300,\"v_cont\":\"1.3.0\",\"v_type\":1}}");
        AppConfig.Companion.getInstance().lastConfigTime = 0;
        new ConfigPresenterImpl().loadConfig();
        // Waits until the stored config holds the new code, not just any config.
        waitFor(() -> prefs.getString("SYNC_APP", "").contains("521300"));
        AppUpdateDialog update = promptAtStart(AppUpdateDialog.class);
        assertEquals("1.3.0", update.messageView.getText().toString());
        assertEquals(View.GONE, update.icon.getVisibility()); // an odd v_type cannot be closed
        // Confirm opens a store page for a fixed package name rather than main's package name.
        update.confirmButton.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.listenxs.txsplayer",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void theHomeOpensWithoutAPlayerAndThePlayerItOpensClosesByItsOwnControl() {
        // No player dialog at start.
        assertNull(promptAtStart(HearDialog.class));
        HearBook book = new HearBook();
        book._id = "b01";
        BookShelf.saveShelfStatus(book, true); // on the shelf: 收起 closes without the shelf prompt
        // playBook shows the player through HearDialogManager, which keeps the current dialog.
        main.playBook(book);
        HearDialog player = HearDialogManager.getInstance().dialog;
        assertTrue(player.isShowing());
        // The event carries KEYCODE_HEADSETHOOK, the key a headset button sends.
        EventBus.getDefault().post(new EventMessage("media_bt_change_no_service", null, null, KeyEvent.KEYCODE_HEADSETHOOK, 0, 22));
        assertSame(player, HearDialogManager.getInstance().dialog); // on screen, the player keeps the key

        // The player's own close control hides it.
        player.findViewById(R.id.TeOrlnwK).performClick();
        assertFalse(player.isShowing());
        EventBus.getDefault().post(new EventMessage("media_bt_change_no_service", null, null, KeyEvent.KEYCODE_HEADSETHOOK, 0, 22));
        assertTrue(HearDialogManager.getInstance().dialog.isShowing()); // the key opens the current book again
    }

    @Test
    public void anInstalledOldAppIsOfferedForUninstall() throws Exception {
        // Loading the list caches APPLIST; the wait tells the answer is stored before MainActivity
        // reads it.
        new ConfigPresenterImpl().loadDeleteAppList();
        waitFor(() -> CacheManager.get(RuntimeEnvironment.getApplication()).getAsObject("APPLIST") != null);
        assertNull(promptAtStart(DeleteAppDialog.class)); // on the list but not installed

        // Installing a listed package makes the prompt appear on the next start.
        install("com.example.oldbooks");
        DeleteAppDialog old = promptAtStart(DeleteAppDialog.class);
        assertEquals("com.example.oldbooks", old.pkg);
        old.confirmButton.performClick();
        Intent delete = shadowOf(main).getNextStartedActivity();
        // Confirm asks the system to uninstall, by an ACTION_DELETE intent with a package: URI.
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.oldbooks", delete.getDataString());
        assertFalse(old.isShowing());
        // The prompted package is stored in CHECK_DEL_APP as a JSON object that maps it to 1.
        assertEquals("{\"com.example.oldbooks\":1}", prefs.getString("CHECK_DEL_APP", ""));
    }
}
