/*
 * Robolectric tests of ConfigPresenterImpl against the HTTP server that ScreenTest starts. The
 * first test checks that the start-up config lands in shared preferences, that registration
 * reaches the server as one device, and that the old-app list is cached under APPLIST. The second
 * checks share type 0 and that a second load within an hour does not fetch again. The work runs
 * asynchronously, so each test polls with waitFor until the expected effect appears.
 */
package app.hear.presenter;

import static com.zalratec.bookhear.ui.activity.ScreenTest.server;
import static com.zalratec.bookhear.ui.activity.ScreenTest.startServer;
import static com.zalratec.bookhear.ui.activity.ScreenTest.stopServer;
import static com.zalratec.bookhear.ui.activity.ScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.config.DeleteAppList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.hear.cache.CacheManager;
import app.hear.util.AppConfig;
import app.player.PrefsHolder;

/** Job 3: the start-up config, device registration and old-app list from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ConfigPresenterImplTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // The server starts before anything else so the first request finds it; tearDown stops it
        // after each test.
        startServer();
        // Nulling PrefsHolder makes the next getInstance build it fresh for this test.
        PrefsHolder.instance = null;
        // Gives the device an Android id, which Robolectric's settings do not have by default.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d2a8c41f0b3e967");
        // A lastConfigTime of 0 puts the last fetch far in the past, so the first loadConfig in
        // each test really fetches.
        AppConfig.Companion.getInstance().lastConfigTime = 0;
        prefs = PrefsHolder.getInstance().prefs;
    }

    @After
    public void tearDown() {
        stopServer();
    }

    @Test
    public void configRegistrationAndOldAppListReachTheApp() throws Exception {
        // Share type 1 with its own url: the config's url is expected to replace the stored share
        // link.
        server.changeConfig("{\"share_app\":{\"type\":1,\"url\":\"https://share.example/listen\"}}");
        ConfigPresenterImpl presenter = new ConfigPresenterImpl();
        // The test does not wait after each of the three calls; it waits once below for all three
        // effects.
        presenter.loadConfig();
        presenter.register();
        presenter.loadDeleteAppList();

        // Waits until SYNC_APP is stored, the server has counted exactly one device, and the app
        // list is cached.
        waitFor(() -> prefs.contains("SYNC_APP") && server.deviceCount() == 1
                && CacheManager.get(TingShuApp.instance).getAsObject("APPLIST") != null);
        assertEquals("https://share.example/listen", prefs.getString("URLSHARE", ""));
        assertEquals("一起来听书吧", prefs.getString("CONTENTESHARE", ""));
        // Values outside the changed share_app block, such as SERVERPAGE 25 and GP_RATE_SWITCH
        // false, still arrive.
        assertEquals(25, prefs.getInt("SERVERPAGE", 0));
        assertFalse(prefs.getBoolean("GP_RATE_SWITCH", true));
        // The cached object is the parsed response; its list holds a single package name.
        DeleteAppList apps = (DeleteAppList) CacheManager.get(TingShuApp.instance).getAsObject("APPLIST");
        assertEquals(Collections.singletonList("com.example.oldbooks"), apps.data.list);
    }

    @Test
    public void aShareTypeOfZeroKeepsTheStoreLinkAndTheConfigIsFetchedAgainOnlyAfterAnHour() throws Exception {
        // Without a changed config the share type is 0, and the stored share link stays the app's
        // store link.
        new ConfigPresenterImpl().loadConfig();
        waitFor(() -> prefs.contains("URLSHARE"));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.audioplayer", prefs.getString("URLSHARE", ""));

        // The server now offers a new url, but lastConfigTime was just set by the load above.
        server.changeConfig("{\"share_app\":{\"type\":1,\"url\":\"https://share.example/new\"}}");
        new ConfigPresenterImpl().loadConfig();
        // A fixed pause and a drained main looper give any refetch time to land; the unchanged
        // link shows that no fetch happened within the hour.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.audioplayer", prefs.getString("URLSHARE", ""));

        // Moving lastConfigTime back by 3600001 ms puts it 1 ms past an hour, so this load fetches
        // and stores the new url.
        AppConfig.Companion.getInstance().lastConfigTime -= 3600001L;
        new ConfigPresenterImpl().loadConfig();
        waitFor(() -> prefs.getString("URLSHARE", "").equals("https://share.example/new"));
    }
}
