package com.zalratec.bookhear.page.downchapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.beans.hear.DownloadBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.bitmap.BookCache;
import app.hear.presenter.ChapterListObserver;
import app.hear.presenter.ChapterPresenter;
import app.network.BookApi;
import app.network.RetrofitProvider;
import bookserver.BookServer;

/**
 * Chapter downloads: DownloadChaService runs each request's ChapterDownloadTask, which fetches the
 * signed chapters from the stand-in server into BookCache's files and reports through local
 * broadcasts. Started services run here as the phone runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadChaServiceTest {
    private BookServer server;
    private ServiceController<DownloadChaService> service;
    private int startId;
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BookServer.start(0);
        System.setProperty("bookstream.server", "http://127.0.0.1:" + server.port());
        RetrofitProvider.client = null;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"DOWNBEANADD", "DOWNBEANDOING", "DOWNBEANREMOVE", "DOWNING", "DOWNFINISH"}) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        server.stop();
        System.clearProperty("bookstream.server");
        RetrofitProvider.client = null;
    }

    /** Runs the services the app started, then lets the main looper and the other threads move. */
    private void pump() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (service == null) service = Robolectric.buildService(DownloadChaService.class, intent).create();
            service.withIntent(intent).startCommand(0, ++startId);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(5);
        } catch (InterruptedException ignored) {
        }
    }

    private boolean waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) return true;
            pump();
        }
        return condition.getAsBoolean();
    }

    /** The book's chapter list, stored as the player stores it. */
    private List<BookChapter> chapters(String bookId) {
        HearBook book = new HearBook();
        book._id = bookId;
        book.xsName = "book " + bookId;
        new ChapterListObserver(new ChapterPresenter(), book, false).onNext(new BookApi().getBookChapters(book).blockingFirst());
        waitUntil(() -> BookCache.queryChapters(bookId).size() > 0);
        return BookCache.queryChapters(bookId);
    }

    private static DownloadBean request(String bookId, int start, int end) {
        DownloadBean bean = new DownloadBean();
        bean.setId(bookId);
        bean.setName("book " + bookId);
        bean.setStart(start);
        bean.setEnd(end);
        bean.setDate(System.currentTimeMillis());
        return bean;
    }

    @Test
    public void downloadsTheChaptersIntoFilesReadWithoutTheServer() {
        List<BookChapter> list = chapters("b05");
        assertEquals(5, list.size());
        DownloadChaService.enqueueDownload(RuntimeEnvironment.getApplication(), request("b05", 1, 4));
        assertTrue(waitUntil(() -> broadcasts.contains("DOWNBEANREMOVE")));
        System.out.println(broadcasts);
        assertTrue(broadcasts.contains("DOWNBEANADD"));
        assertFalse(BookCache.hasChapter(list.get(0)));
        server.stop();
        for (int i = 1; i <= 4; i++) {
            assertTrue(BookCache.hasChapter(list.get(i)));
            assertTrue(BookCache.readChapter(list.get(i)).startsWith(list.get(i).getDurChapterName()));
        }
    }
}
