/*
 * Tests SplashActivity on its own application state. setUp reopens the click debounce, points
 * requests at the class's server, sets an Android id and drops the cached prefs holder; tearDown
 * undoes the address. The tests walk the guide (gender, language, enter), the prefs it saves,
 * device registration and the clipboard code that brings another device's shelf. They also cover
 * later starts that skip the guide, leaving with back, and entering when that shelf cannot be
 * fetched. The helpers pump the main looper and sleep so that network answers arrive before the
 * started intent is read.
 */
package com.zalratec.bookhear.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.listenxs.txsplayes.R;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.bitmap.BookShelf;
import app.dialog.DeleteAppDialog;
import app.hear.cache.CacheManager;
import app.network.DeviceIdHolder;
import app.network.RetrofitProvider;
import app.player.AppSettings;
import app.player.PrefsHolder;

/** Job 1: the launcher's first-run guide, the prefs only it writes and the start-up calls, then the main screen. */
public class SplashActivityTest extends ScreenTest {
    @Before
    public void setUp() throws Exception {
        // ButterKnife's click debounce is process-wide: a click at the end of an earlier test leaves it shut
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private and static, so it is opened by reflection and set with a null
        // target.
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // Set in every test, because tearDown clears the property and one test points at a closed
        // port.
        pointAt("http://127.0.0.1:" + server.port());
        // A fixed Android id for this class, different from the one ScreenTest.start writes.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "splash-test");
        // Reset so that no id from an earlier test carries over into this one.
        DeviceIdHolder.deviceId = "";
        PrefsHolder.instance = null; // the prefs of this test's application
    }

    @After
    public void tearDown() {
        // Only the address is undone here; the server itself is stopped by ScreenTest's class
        // teardown.
        System.clearProperty("bookstream.server");
        RetrofitProvider.client = null;
    }

    /**
     * The property and the cached client always change together.
     */
    private static void pointAt(String server) {
        System.setProperty("bookstream.server", server);
        RetrofitProvider.client = null;
    }

    /** The activity the splash started, once the main looper and the network have had their time. */
    private static Intent started(SplashActivity splash) throws InterruptedException {
        // Up to 100 rounds of idling and 50 ms of sleep, about 5 s of real time; null if nothing
        // was started by then.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            // Returns at the first intent, leaving any later one for the caller's next read.
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the binding's click debounce ends on the main looper
    }

    @Test
    public void firstStartSavesTheChoicesAndANewUserEntersWithoutTheOldAppsShelf() throws Exception {
        // Counted before the splash runs, so the check below sees exactly the registration this
        // start makes.
        int registered = server.deviceCount();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.splashGuide.getVisibility());
        // Gender and language are chosen before enter, in the order a user goes through the guide.
        click(splash.tvSexGirl);
        click(splash.tvCn);
        assertTrue(splash.tvCn.isSelected());
        assertFalse(splash.tvTW.isSelected());
        click(splash.findViewById(R.id.rRG7j3YPVy));

        // Entering waits on the network, so the started intent is polled rather than read at once.
        Intent next = started(splash);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        SharedPreferences prefs = PrefsHolder.getInstance().prefs;
        // Each default is the opposite of the expected value, so a key that was never written
        // fails: choosing girl stores false under SEXMAN.
        assertFalse(prefs.getBoolean("SEXMAN", true));
        assertEquals("zh_cn", prefs.getString("YUYAN", ""));
        assertFalse(prefs.getBoolean("FIRSTSTART", true));
        // APPTIME only has to be set; any positive time passes.
        assertTrue(prefs.getLong("APPTIME", 0) > 0);
        // The first start counts as 1.
        assertEquals(1, prefs.getInt("START_COUNT", 0));
        // the shelf page loads the role's shelf; nothing marks a sync from the old app
        assertFalse(prefs.getBoolean("RECOMMENDONCE", false));
        assertEquals("", AppSettings.getSyncStatus());

        // Without a clipboard code, the main screen shows no old-app removal prompt.
        assertFalse(oldAppPromptOnTheMainScreen(next));
        // the start registers the device once, when the main screen opens
        waitFor(() -> server.deviceCount() > registered);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.DELAY));
        assertEquals(registered + 1, server.deviceCount());
    }

    @Test
    public void anOldAppsCodeOnTheClipboardBringsThatDevicesShelf() throws Exception {
        // the old app, as device "old-phone", kept b02 at chapter 4 and copied its code when it offered this app
        shelvedBy("old-phone", "b02", 4);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("pas", "q4*a0zold-phone"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash.findViewById(R.id.rRG7j3YPVy));
        Intent next = started(splash);
        // After the shelf is brought over, the sync status reads "-1" and RECOMMENDONCE is set;
        // the first test expects neither without a code.
        assertEquals("-1", AppSettings.getSyncStatus());
        assertTrue(PrefsHolder.getInstance().prefs.getBoolean("RECOMMENDONCE", false));
        // The book keeps the chapter 4 the other device left it at.
        assertEquals(4, BookShelf.getBookById("b02").currChar);
        assertTrue(oldAppPromptOnTheMainScreen(next)); // the old app, not installed here, is offered for removal
    }

    /** Opens the main screen the splash started, once the splash's old-app list has come. */
    private static boolean oldAppPromptOnTheMainScreen(Intent next) {
        // The removal prompt needs the old-app list, so the list must be cached before the main
        // screen is built.
        waitFor(() -> CacheManager.get(RuntimeEnvironment.getApplication()).getAsObject("APPLIST") != null);
        // Reset so only dialogs shown by this main screen are counted.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class, next).setup();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DeleteAppDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    @Test
    public void laterStartsSkipTheGuideAndBackLeavesWithoutTheMainScreen() {
        // Mimics four earlier starts after the guide was done; commit writes synchronously, so the
        // splash reads these values.
        PrefsHolder.getInstance().editor.putBoolean("FIRSTSTART", false).putInt("START_COUNT", 4).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.splashGuide.getVisibility());
        // Each start adds one: 4 becomes 5.
        assertEquals(5, PrefsHolder.getInstance().prefs.getInt("START_COUNT", 0));
        // The main screen starts only after DELAY on the looper's clock, so nothing has started
        // yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.DELAY));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back pressed within the delay finishes the splash, and the delayed start of the main
        // screen is expected not to happen.
        left.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.DELAY));
        assertTrue(left.isFinishing());
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void enterGoesOnWhenTheOldAppsShelfCannotBeFetched() throws Exception {
        // A port nothing listens on makes the shelf request fail.
        pointAt("http://127.0.0.1:1");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // A code is on the clipboard, so enter does try to fetch a shelf.
        clipboard.setPrimaryClip(ClipData.newPlainText("pas", "dev_copy_qz_old-phone"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash.findViewById(R.id.rRG7j3YPVy));

        Intent next = started(splash);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The first start is still marked done even though the fetch failed.
        assertFalse(PrefsHolder.getInstance().prefs.getBoolean("FIRSTSTART", true));
        assertFalse(PrefsHolder.getInstance().prefs.getBoolean("RECOMMENDONCE", false));
        assertEquals("", AppSettings.getSyncStatus());
        // Nothing from the other device reaches the shelf.
        assertTrue(BookShelf.getShelfBooks().isEmpty());
    }
}
