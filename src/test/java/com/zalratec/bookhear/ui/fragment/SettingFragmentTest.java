/*
 * Checks the home tab's settings page. Before each test, ButterKnife's click debounce is reopened
 * and the prefs are set to a male reader with zh_cn. The first open() builds a MainActivity that
 * the rest of the test reuses, and each click() runs the main looper so posted work finishes. The
 * tests cover the reading totals and short user name, a role or language switch that rebuilds the
 * home pages, night mode, and the share text taken from the server config.
 */
package com.zalratec.bookhear.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.MajorPageAdapter;
import com.zalratec.bookhear.ui.activity.MainActivity;
import com.zalratec.bookhear.ui.activity.ScreenTest;
import com.zalratec.bookhear.ui.activity.SplashActivity;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.hear.util.AppConfig;
import app.network.DeviceIdHolder;
import app.player.ApiConstants;
import app.player.AppSettings;
import app.player.PrefsHolder;

/** Jobs 37 to 41: the settings page of the home tab. */
public class SettingFragmentTest extends ScreenTest {
    /**
     * Built lazily by open() and kept for the test. homePages() needs open() to have run first.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // ButterKnife's click debounce is process-wide: a click at the end of an earlier test leaves it shut
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // Sets the debounce flag back on, so this test's first click is not swallowed.
        debounce.setBoolean(null, true);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "settings-test");
        DeviceIdHolder.deviceId = "";
        PrefsHolder.instance = null; // the prefs of this test's application
        // A male reader reading in zh_cn, the starting point the role and language tests switch
        // away from.
        PrefsHolder.getInstance().editor.putBoolean("SEXMAN", true).putString("YUYAN", "zh_cn").commit();
    }

    @After
    public void tearDown() {
        // The night flag is stored, so it is turned off again to keep it from reaching later
        // tests.
        AppSettings.setNightMode(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<?> homePages() {
        HearingFragment home = (HearingFragment) main.get().pagerAdapter.fragments.get(0);
        return ((MajorPageAdapter) home.hotpager.getAdapter()).fragments;
    }

    private SettingFragment open() {
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup();
        // Position 2 of the home pager's fragments is the settings page.
        return (SettingFragment) homePages().get(2);
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    @Test
    public void statisticsAndTheShortDeviceId() {
        // With DATETODAY set to a past day, today's total reads as 0 even though TODAYREAD holds a
        // value.
        PrefsHolder.getInstance().editor.putLong("ALLREAD", 5_400_000L).putLong("TODAYREAD", 600_000L)
                .putString("DATETODAY", "2000-01-01").commit();
        SettingFragment setting = open();
        // a whole hour or more in hours, truncated; today's total starts again on a new day
        assertEquals("累计阅读：1小时", setting.totalRead.getText().toString());
        assertEquals(0L, AppSettings.getTodayRead());
        // The expected name is the device id with its dashes removed, its first six characters,
        // upper-cased.
        String id = DeviceIdHolder.getDeviceId().replace("-", "").substring(0, 6).toUpperCase();
        assertEquals("用户" + id, setting.userName.getText().toString());

        // the page on screen, the main screen comes back (as from the reader) with a new total
        ((HearingFragment) main.get().pagerAdapter.fragments.get(0)).hotpager.setCurrentItem(2);
        PrefsHolder.getInstance().editor.putLong("ALLREAD", 90_000L).commit();
        // Runs the lifecycle through restart and resume as on a return to the screen. 90,000 ms is
        // 1.5 minutes, so the page now shows 1 minute.
        main.pause().stop().restart().start().resume();
        assertEquals("累计阅读：1分钟", setting.totalRead.getText().toString());
    }

    @Test
    public void switchingTheRoleRebuildsTheHomeForIt() throws Exception {
        SettingFragment setting = open();
        click(setting.mySex);
        assertTrue(setting.roleDialog.isShowing());
        // Row 1 of the role dialog is the female role.
        click(setting.roleDialog.recyclerView.getChildAt(1));

        assertFalse(AppSettings.isSexMan());
        // The home pages are rebuilt, so the list is fetched again. The first page now has gender
        // 1, and its grid starts with b12, the top female pick.
        MajorFragment first = (MajorFragment) homePages().get(0);
        assertEquals(1, first.gender);
        assertEquals("女生", ((SettingFragment) homePages().get(2)).mySex.descView.getText().toString());
        waitFor(() -> first.goodAdapter.getItemCount() > 0);
        assertEquals("b12", first.goodAdapter.books.get(0)._id);
    }

    @Test
    public void switchingTheLanguageRebuildsTheHomeInIt() throws Exception {
        SettingFragment setting = open();
        click(setting.myLan);
        // Row 1 of the language dialog is zh_tw.
        click(setting.langDialog.recyclerView.getChildAt(1));

        assertEquals("zh_tw", AppSettings.getLanguage());
        assertFalse(ApiConstants.isChinese());
        MajorFragment first = (MajorFragment) homePages().get(0);
        waitFor(() -> first.goodList.getChildCount() > 0);
        // The server's book titles now come in traditional characters.
        assertEquals("逆風翻盤", ((TextView) first.goodList.getChildAt(0).findViewById(R.id.QeuU1)).getText().toString());
        // the app's own labels follow: values-zh-rTW, and values again after 简体中文
        assertEquals("語言", ((SettingFragment) homePages().get(2)).myLan.titleView.getText().toString());
        assertEquals("書城", main.get().pagerAdapter.getPageTitle(0).toString());
        // The settings fragment is fetched again because the home was rebuilt, and the old
        // reference no longer belongs to the pager.
        setting = (SettingFragment) homePages().get(2);
        click(setting.myLan);
        // Row 0 switches back to simplified Chinese, and the labels return to the default values.
        click(setting.langDialog.recyclerView.getChildAt(0));
        assertEquals("语言", ((SettingFragment) homePages().get(2)).myLan.titleView.getText().toString());
        assertEquals("书城", main.get().pagerAdapter.getPageTitle(0).toString());
    }

    @Test
    public void nightModeFromTheSettingsPageAndBackFromTheMainScreen() {
        SettingFragment setting = open();
        MainActivity activity = main.get();
        click(setting.myMode);
        assertTrue(AppSettings.isNightMode()); // the stored night flag
        assertEquals(View.VISIBLE, activity.nightView.getVisibility());
        // Night mode shows nightView and sets the window brightness to 5/255, about 0.0196.
        assertEquals(5 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        // Tapping the night overlay on the main screen turns the mode off. It hides the view and
        // hands brightness back to the system (BRIGHTNESS_OVERRIDE_NONE).
        click(activity.nightView);
        assertFalse(AppSettings.isNightMode());
        assertEquals(View.GONE, activity.nightView.getVisibility());
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void sharingOffersTheServersTextAndLink() throws Exception {
        server.changeConfig("{\"share_app\":{\"type\":1,\"url\":\"https://share.bookstream.example/app\"}}");
        // Zeroes the last config time before the splash screen starts. The wait below then lasts
        // until URLSHARE is stored from the changed config.
        AppConfig.Companion.getInstance().lastConfigTime = 0L;
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> PrefsHolder.getInstance().prefs.contains("URLSHARE"));

        SettingFragment setting = open();
        click(setting.getView().findViewById(R.id.aEq));
        Intent chooser = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the fixed invitation followed directly by the configured link, with
        // no separator.
        assertEquals("一起来听书吧https://share.bookstream.example/app", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
