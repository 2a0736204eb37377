/*
 * Tests that queued chapter-download requests become chapter files in BookCache, and that the
 * service's broadcasts, its taskMap and the download page track them. setUp starts the server,
 * clears the PrefsHolder and AppState singletons, fixes the device id and records every download
 * broadcast action into a shared list that tests poll through waitUntil. Each round of waitUntil
 * also starts any service the app has asked for. A test first stores a book's chapter list with
 * chapters(), then enqueues requests built by request(). startHeld parks the service's only
 * download thread behind a latch, so a task stays in taskMap until the test counts the latch down.
 */
package com.zalratec.bookhear.page.downchapter;

import static com.zalratec.bookhear.ui.activity.ScreenTest.server;
import static com.zalratec.bookhear.ui.activity.ScreenTest.startServer;
import static com.zalratec.bookhear.ui.activity.ScreenTest.startServices;
import static com.zalratec.bookhear.ui.activity.ScreenTest.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.fragment.app.Fragment;

import com.zalratec.bookhear.adapter.holder.DownHolder;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.beans.hear.DownloadBean;
import com.zalratec.bookhear.ui.activity.MainActivity;
import com.zalratec.bookhear.ui.activity.ScreenTest;
import com.zalratec.bookhear.ui.fragment.DownFragment;
import com.zalratec.bookhear.ui.fragment.IHearFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import app.bitmap.BookCache;
import app.hear.presenter.ChapterListObserver;
import app.hear.presenter.ChapterPresenter;
import app.network.BookApi;
import app.player.AppState;
import app.player.PrefsHolder;

/**
 * Chapter downloads: DownloadChaService runs each request's ChapterDownloadTask, which fetches the
 * signed chapters from the stand-in server into BookCache's files and reports through local
 * broadcasts. Started services run here as the phone runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadChaServiceTest {
    /**
     * Null until waitUntil or startHeld starts the service; each waitUntil round hands the current
     * controller back to startServices and keeps what it returns.
     */
    private ServiceController<DownloadChaService> service;
    /**
     * Holds only the action names, in arrival order; tests check membership, and one test clears
     * it so a later request is judged on its own broadcasts.
     */
    private final List<String> broadcasts = new ArrayList<>();
    private ActivityController<MainActivity> main;
    /**
     * Latch that the blocking job submitted by startHeld waits on; null in tests that never hold
     * the thread.
     */
    private CountDownLatch gate;

    @Before
    public void setUp() throws Exception {
        startServer();
        // Static singletons can outlive a test, so they are cleared to give each test fresh
        // preferences and state.
        PrefsHolder.instance = null;
        AppState.sInstance = null;
        // Sets a fixed ANDROID_ID before any app code reads it, so every run sees the same device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        IntentFilter filter = new IntentFilter();
        // Only these five actions are recorded; a broadcast with any other action never reaches
        // the list.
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
        // The page is torn down first. The latch is then released so the held job no longer blocks
        // the executor thread when the service is destroyed. The server stops last.
        if (main != null) main.pause().stop().destroy();
        if (gate != null) gate.countDown();
        if (service != null) service.destroy();
        stopServer();
    }

    /** ScreenTest's wait, with the download service run as the phone runs it. */
    private boolean waitUntil(BooleanSupplier condition) {
        // The result is whether the condition held within ScreenTest's limit, passed here as 30;
        // tests assert on it rather than ignore a timeout.
        return ScreenTest.waitUntil(condition, 30, () -> service = startServices(DownloadChaService.class, service));
    }

    /** The book's chapter list, stored as the player stores it. */
    private List<BookChapter> chapters(String bookId) {
        HearBook book = new HearBook();
        book._id = bookId;
        book.xsName = "book " + bookId;
        // Fetches the chapter list from the server and blocks until it arrives, then hands it to
        // ChapterListObserver.onNext, which stores it the way the player does.
        new ChapterListObserver(new ChapterPresenter(), book, false).onNext(new BookApi().getBookChapters(book).blockingFirst());
        // The list is not stored on the calling thread, so the method waits until BookCache
        // returns rows and then reads them again for the caller.
        waitUntil(() -> BookCache.queryChapters(bookId).size() > 0);
        return BookCache.queryChapters(bookId);
    }

    /**
     * start and end are chapter indexes, both included: the first test asks for 1 to 4 of five
     * chapters and expects exactly chapters 1 to 4 stored.
     */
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
        // enqueueDownload only asks for the service to start; it actually runs inside the
        // waitUntil rounds that follow.
        DownloadChaService.enqueueDownload(RuntimeEnvironment.getApplication(), request("b05", 1, 4));
        // DOWNBEANREMOVE marks the request as finished and taken off the list; DOWNBEANADD must
        // have come before it.
        assertTrue(waitUntil(() -> broadcasts.contains("DOWNBEANREMOVE")));
        assertTrue(broadcasts.contains("DOWNBEANADD"));
        assertFalse(BookCache.hasChapter(list.get(0)));
        // With the server stopped, the reads below can only succeed from the files that were
        // written.
        server.stop();
        for (int i = 1; i <= 4; i++) {
            assertTrue(BookCache.hasChapter(list.get(i)));
            // Each stored file's text begins with its chapter's name, so every chapter got its own
            // content.
            assertTrue(BookCache.readChapter(list.get(i)).startsWith(list.get(i).getDurChapterName()));
        }
    }

    /** Starts the service for the app's first request with its one download thread held. */
    private void startHeld() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is created without being started, so its executor exists before any task can
        // be submitted.
        service = Robolectric.buildService(DownloadChaService.class, intent).create();
        gate = new CountDownLatch(1);
        // The blocking job is submitted before startCommand, so it takes the single download
        // thread and the request's fetches queue behind it.
        service.get().executor.submit(() -> {
            gate.await();
            return null;
        });
        service.withIntent(intent).startCommand(0, 1);
    }

    @Test
    public void theDownloadPageListsARunningDownloadAndCancelsIt() {
        List<BookChapter> list = chapters("b07");
        DownloadChaService.enqueueDownload(RuntimeEnvironment.getApplication(), request("b07", 0, 4));
        startHeld();
        // The request's task sits in taskMap while its fetches wait on the latch.
        assertTrue(waitUntil(() -> service.get().taskMap.size() == 1));

        // a page opened while the service runs asks it for its list
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Pager position 1 is the IHearFragment; the DownFragment is one of its child fragments.
        IHearFragment hear = (IHearFragment) main.get().pagerAdapter.fragments.get(1);
        DownFragment down = null;
        for (Fragment f : hear.getChildFragmentManager().getFragments()) {
            if (f instanceof DownFragment) down = (DownFragment) f;
        }
        // Effectively final copy, so the waitUntil lambdas can capture it.
        DownFragment page = down;
        assertTrue(waitUntil(() -> page.adapter.getItemCount() == 1));
        assertEquals("b07", page.adapter.downloads.get(0).getBookId());

        // The list is measured and laid out at a phone's size so that the RecyclerView creates the
        // row's holder; without a layout, findViewHolderForAdapterPosition returns null.
        page.downRecycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.downRecycler.layout(0, 0, 1080, 1920);
        ((DownHolder) page.downRecycler.findViewHolderForAdapterPosition(0)).actionIcon.performClick();
        assertTrue(waitUntil(() -> page.adapter.getItemCount() == 0));
        assertEquals(View.VISIBLE, page.loading.emptyView.getVisibility());

        // the held fetches were dropped: nothing was written, and the idle service finishes
        gate.countDown();
        assertTrue(waitUntil(() -> broadcasts.contains("DOWNFINISH")));
        for (BookChapter chapter : list) assertFalse(BookCache.hasChapter(chapter));
    }

    @Test
    public void aSecondRequestForTheBookOrOneWithNothingLeftAddsNoTaskAndAFailedOneIsReported() throws Exception {
        List<BookChapter> list = chapters("b07");
        DownloadChaService.enqueueDownload(RuntimeEnvironment.getApplication(), request("b07", 0, 1));
        startHeld();
        assertTrue(waitUntil(() -> service.get().taskMap.size() == 1));
        // Same book, other chapters, while the first task is still held; the service is started by
        // hand so that the command is handled before the assertion below.
        DownloadChaService.enqueueDownload(RuntimeEnvironment.getApplication(), request("b07", 2, 4));
        service = startServices(DownloadChaService.class, service);
        // Still one task: the second request for the book added none.
        assertEquals(1, service.get().taskMap.size());
        gate.countDown();
        assertTrue(waitUntil(() -> broadcasts.contains("DOWNBEANREMOVE")));
        assertTrue(BookCache.hasChapter(list.get(1)));
        // Chapter 1, from the first request, is stored; chapter 2, from the dropped second
        // request, is not.
        assertFalse(BookCache.hasChapter(list.get(2)));

        // chapters 0 and 1 are stored: asked again, the request is dropped without a task
        broadcasts.clear();
        DownloadChaService.enqueueDownload(RuntimeEnvironment.getApplication(), request("b07", 0, 1));
        // Chapters 0 and 1 are already stored, so the request is removed without ever being added.
        assertTrue(waitUntil(() -> broadcasts.contains("DOWNBEANREMOVE")));
        assertFalse(broadcasts.contains("DOWNBEANADD"));

        // without the server every fetch fails: the book is reported and no file is written
        server.stop();
        DownloadChaService.enqueueDownload(RuntimeEnvironment.getApplication(), request("b07", 2, 4));
        // The failure shows up as a toast that carries the book's name.
        assertTrue(waitUntil(() -> "《book b07》下載失敗".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(BookCache.hasChapter(list.get(2)));
        startServer();
    }
}
