/*
 * Checks the home tab's recommendation pages against the local server and then against the cache.
 * Before each test, Retrofit is pointed at the server through the bookstream.server property, the
 * prefs and CacheManager singletons are cleared, and the language is set to zh_cn. Each
 * homePages() call builds a new MainActivity and digs out the role pages of its first tab. The
 * role order is checked, and so is the way a failed load shows the retry view until a successful
 * one has filled the cache.
 */
package com.zalratec.bookhear.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.MajorPageAdapter;
import com.zalratec.bookhear.beans.major.MajorBook;
import com.zalratec.bookhear.ui.activity.MainActivity;
import com.zalratec.bookhear.ui.activity.ScreenTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.hear.cache.CacheManager;
import app.network.RetrofitProvider;
import app.player.PrefsHolder;

/** Job 4: the home tab's recommendations for the reader's role, from hotrec/home and then from the cache. */
public class MajorFragmentTest extends ScreenTest {
    @Before
    public void setUp() throws Exception {
        // server.port() is the port of the server that ScreenTest runs.
        pointAt("http://127.0.0.1:" + server.port());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "home-test");
        PrefsHolder.instance = null; // the prefs and the cache of this test's application
        // CacheManager's instance field is cleared through reflection, so that no cache from an
        // earlier test's application stays in it.
        Field cache = CacheManager.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        PrefsHolder.getInstance().editor.putString("YUYAN", "zh_cn").commit();
    }

    @After
    public void tearDown() {
        // Clears both the address and the client, so later tests go back to the app's default
        // server address.
        System.clearProperty("bookstream.server");
        RetrofitProvider.client = null;
    }

    private static void pointAt(String server) {
        System.setProperty("bookstream.server", server);
        // The client is nulled together with the property, so no client built for the old address
        // stays in RetrofitProvider.client.
        RetrofitProvider.client = null;
    }

    /** The home tab's pages of a freshly started main screen: the two role pages and the settings page. */
    private static List<?> homePages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first page of the main pager is a HearingFragment. Its hotpager adapter holds the
        // two role pages and the settings page.
        HearingFragment home = (HearingFragment) main.pagerAdapter.fragments.get(0);
        return ((MajorPageAdapter) home.hotpager.getAdapter()).fragments;
    }

    private static List<String> ids(List<MajorBook> books) {
        List<String> ids = new ArrayList<>();
        for (MajorBook book : books) ids.add(book._id);
        return ids;
    }

    @Test
    public void aMaleReaderSeesTheMaleRecommendationsFirstAndTheFemaleOnesNext() throws Exception {
        PrefsHolder.getInstance().editor.putBoolean("SEXMAN", true).commit();
        List<?> pages = homePages();
        MajorFragment first = (MajorFragment) pages.get(0);
        MajorFragment second = (MajorFragment) pages.get(1);
        // Both role pages load on their own, so the test waits until each has books before
        // asserting.
        waitFor(() -> first.todayAdapter.getItemCount() > 0 && second.todayAdapter.getItemCount() > 0);

        // the daily row is the newest updated, the grid the best scored, each of that role
        assertEquals(0, first.gender);
        assertEquals(Arrays.asList("b04", "b02", "b01", "b05"), ids(first.goodAdapter.books));
        assertEquals(Arrays.asList("b05", "b01", "b03", "b06", "b02", "b04"), ids(first.todayAdapter.books));
        assertEquals(1, second.gender);
        assertEquals(Arrays.asList("b12", "b08", "b10", "b11"), ids(second.goodAdapter.books));
        TextView title = first.goodList.getChildAt(0).findViewById(R.id.QeuU1);
        assertEquals("逆风翻盘", title.getText().toString());
        // The banner of the male page is set up with three items.
        assertEquals(3, first.majorBanner.bannerManager.getConfig().count);
        assertEquals(View.GONE, first.loading.getVisibility());
    }

    @Test
    public void withoutTheServerAFirstVisitShowsTheErrorAndALaterOneTheCachedPage() throws Exception {
        PrefsHolder.getInstance().editor.putBoolean("SEXMAN", false).commit();
        // Port 1 on the local host has no server, so every request fails, and no cache exists yet
        // on this first visit.
        pointAt("http://127.0.0.1:1");
        MajorFragment failed = (MajorFragment) homePages().get(0);
        waitFor(() -> failed.loading.retryView.getVisibility() == View.VISIBLE);
        assertEquals(0, failed.goodAdapter.getItemCount());

        pointAt("http://127.0.0.1:" + server.port());
        // This successful load stores the page, and the next failing visit reads it back.
        MajorFragment loaded = (MajorFragment) homePages().get(0);
        waitFor(() -> loaded.goodAdapter.getItemCount() > 0);

        pointAt("http://127.0.0.1:1");
        MajorFragment cached = (MajorFragment) homePages().get(0);
        waitFor(() -> cached.goodAdapter.getItemCount() > 0);
        // The page read from the cache lists the same books in the same order as the loaded one,
        // and no loading view is left.
        assertEquals(ids(loaded.goodAdapter.books), ids(cached.goodAdapter.books));
        assertEquals(View.GONE, cached.loading.getVisibility());
    }
}
