/*
 * Robolectric tests for the main screen's listening tab, run against a local book server. Each
 * test starts the server and clears the app-wide holders, builds MainActivity through start(),
 * then acts on the shelf and history fragments and waits for their adapters and the store to show
 * the server's replies. The helpers row, shelfMenu, popup and confirm lay out lists, open
 * long-press popups and accept confirm dialogs. They flush the main looper so queued UI work runs
 * before a test asserts. The server and the BookShelf/DaoManager store are the shared state the
 * tests read back, and tearDown destroys the activity before it stops the server.
 */
package com.zalratec.bookhear.ui.fragment;

import static com.zalratec.bookhear.ui.activity.ScreenTest.server;
import static com.zalratec.bookhear.ui.activity.ScreenTest.shelvedBy;
import static com.zalratec.bookhear.ui.activity.ScreenTest.startServer;
import static com.zalratec.bookhear.ui.activity.ScreenTest.stopServer;
import static com.zalratec.bookhear.ui.activity.ScreenTest.waitFor;
import static com.zalratec.bookhear.ui.activity.TingShuActivityTest.read;
import static com.zalratec.bookhear.ui.activity.TingShuActivityTest.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.holder.CollectHolder;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.ui.activity.MainActivity;
import com.zalratec.bookhear.ui.activity.ManageManageActivity;
import com.zalratec.bookhear.ui.activity.RecentManageActivity;
import com.zalratec.bookhear.ui.activity.TingShuActivity;
import com.zalratec.bookhear.page.anima.BaseAnimation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.bitmap.BookShelf;
import app.db.DaoManager;
import app.dialog.ConfirmDialog;
import app.network.DeviceIdHolder;
import app.player.AppSettings;
import app.player.AppState;
import app.player.BookSorter;
import app.player.PrefsHolder;

/**
 * The listening tab of the main screen: the shelf, the history and their batch screens, against
 * the stand-in book server started in this JVM (bookstream.server).
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {
    /**
     * Set only by start(), so it stays null when a test fails before start(); tearDown checks for
     * that.
     */
    private ActivityController<MainActivity> main;
    /**
     * The second pager page; its child fragment manager supplies collect and recent.
     */
    private IHearFragment hear;
    private CollectFragment collect;
    private RecentFragment recent;

    @Before
    public void setUp() throws Exception {
        // Runs before any activity exists, so the first shelf load in start() can reach the
        // server.
        startServer();
        // A fixed ANDROID_ID gives every test the same device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // the app's holders outlive a test: this test's app and store
        PrefsHolder.instance = null;
        AppState.sInstance = null;
        DeviceIdHolder.deviceId = "";
    }

    @After
    public void tearDown() {
        // Runs the rest of the lifecycle in order, and is skipped when start() never ran.
        if (main != null) main.pause().stop().destroy();
        stopServer();
    }

    private void start() {
        // setup() creates, starts, resumes and shows the activity, so the pager's fragments are
        // attached by the next line.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Index 1 of the pager adapter's list is taken to be the listening tab; the cast fails if
        // that order changes.
        hear = (IHearFragment) main.get().pagerAdapter.fragments.get(1);
        // Finds the children by type, not by position; a type that is absent leaves its field
        // null.
        for (Fragment f : hear.getChildFragmentManager().getFragments()) {
            if (f instanceof CollectFragment) collect = (CollectFragment) f;
            if (f instanceof RecentFragment) recent = (RecentFragment) f;
        }
        // Switches to the tab only after both child fragments are found.
        main.get().mainPager.setCurrentItem(1);
    }

    /**
     * The list is measured exactly at 1080 by 4000 and laid out, so rows get bound and
     * findViewHolderForAdapterPosition returns a holder instead of null for positions that fit.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private List<String> shelfIds() {
        List<String> ids = new ArrayList<>();
        // Reads the adapter's list, so the ids come in displayed order rather than stored order.
        for (HearBook book : collect.adapter.books) ids.add(book._id);
        return ids;
    }

    /** Long-presses a shelf row and taps one entry of the popup it opens. */
    private void shelfMenu(int position, int entry) {
        row(collect.collectList, position).itemView.performLongClick();
        // popup() returns the newest popup, so it must follow the long-press that opened it.
        popup().getContentView().findViewById(entry).performClick();
        // Runs posted work so the caller's asserts see its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        // Only the most recent popup is returned; each lookup has to come right after the tap that
        // shows it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void confirm() {
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).subtitleView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewUsersShelfComesFromTheServerAndAnotherDevicesListSyncs() {
        // another device left b09 on its shelf at chapter 3; this one is offered its list
        shelvedBy("peer", "b09", 3);
        // The peer's id is the pending sync source; it reads back as "-1" once the dialog has been
        // answered.
        AppSettings.setSyncStatus("peer");

        start();
        waitFor(() -> collect.adapter.getItemCount() == 3);
        assertEquals(3, BookShelf.countOnShelf());
        // The flag is set once the first shelf has loaded. The failing-server test shows it stays
        // false on error, and the last test sets it beforehand.
        assertTrue(PrefsHolder.getInstance().prefs.getBoolean("RECOMMENDONCE", false));

        assertTrue(collect.bookDialog.isShowing());
        // Here negativeButton takes the peer's list, so b09 arrives with the peer's chapter 3.
        collect.bookDialog.negativeButton.performClick();
        waitFor(() -> shelfIds().contains("b09"));
        assertFalse(collect.bookDialog.isShowing());
        assertEquals("-1", AppSettings.getSyncStatus());
        assertEquals(3, BookShelf.getBookById("b09").currChar);
    }

    @Test
    public void shelfBooksArePinnedSortedRemovedAndBadgedWhenUpdated() {
        start();
        waitFor(() -> collect.adapter.getItemCount() == 3);
        // The server's first shelf, in the order it is shown.
        assertEquals(List.of("b04", "b01", "b03"), shelfIds());

        // pin b03 from its popup: it goes first with its mark
        shelfMenu(2, R.id.lkpa9i48);
        // Pinning moves b03 from position 2 to position 0.
        assertEquals("b03", shelfIds().get(0));
        assertEquals(View.VISIBLE, ((CollectHolder) row(collect.collectList, 0)).topView.getVisibility());

        // sort by read time, with b01 read last, then by update time
        HearBook b01 = BookShelf.getBookById("b01");
        // A read time later than the others makes b01 the most recently read.
        b01.readTime = "2030-01-01 00:00:00";
        // The change is written back because the sort reads the store.
        DaoManager.getSession().hearBookDao.insertOrReplace(b01);
        // a bound view's tap goes to the screen's click(View): the binding's debouncer is one flag
        // for the whole JVM, and a test that ends mid-debounce leaves it off
        hear.click(hear.more);
        popup().getContentView().findViewById(R.id.GdqHD).performClick();
        // Entry 1 sorts by read time: the pinned b03 stays first, then b01 as the latest read.
        hear.viewHelper.onItemSelected(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("b03", "b01", "b04"), shelfIds());
        hear.click(hear.more);
        popup().getContentView().findViewById(R.id.GdqHD).performClick();
        // Entry 0 sorts by update time, putting b04 before b01; the pinned b03 still leads.
        hear.viewHelper.onItemSelected(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("b03", "b04", "b01"), shelfIds());
        assertFalse(hear.viewHelper.isShowing());

        // remove b04: gone from the shelf, and the server is told
        int marked = server.markupCount();
        // In the order b03, b04, b01, row 1 is b04.
        shelfMenu(1, R.id.SAUnDbZ);
        assertEquals(List.of("b03", "b01"), shelfIds());
        assertFalse(BookShelf.isOnShelf("b04"));
        waitFor(() -> server.markupCount() == marked + 1);

        // a book the server updated since it was stored gets its badge on refresh
        b01 = BookShelf.getBookById("b01");
        // An old stored update time lets the server's time count as newer.
        b01.updateTime = "2020-01-01";
        DaoManager.getSession().hearBookDao.insertOrReplace(b01);
        collect.onRefresh();
        waitFor(() -> BookShelf.getBookById("b01").hasUp);
        // After the removal the order is b03, b01, so row 1 is b01 and row 0 must show no badge.
        waitFor(() -> ((CollectHolder) row(collect.collectList, 1)).badgeView.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, ((CollectHolder) row(collect.collectList, 0)).badgeView.getVisibility());
    }

    @Test
    public void theBatchScreenDeletesTwoBooksAtOnce() {
        start();
        waitFor(() -> collect.adapter.getItemCount() == 3);
        hear.click(hear.more);
        popup().getContentView().findViewById(R.id.C7sZGgO).performClick();
        // Robolectric only records the started intent, so the batch screen is built from it by
        // hand.
        Intent next = shadowOf((Activity) hear.getActivity()).getNextStartedActivity();
        assertEquals(ManageManageActivity.class.getName(), next.getComponent().getClassName());

        ManageManageActivity batch = Robolectric.buildActivity(ManageManageActivity.class, next).setup().get();
        // Rows 0 and 2 in the order b04, b01, b03 are b04 and b03, which leaves b01.
        row(batch.collectList, 0).itemView.performClick();
        row(batch.collectList, 2).itemView.performClick();
        assertEquals("刪除(2)", batch.delete.getText().toString());
        int marked = server.markupCount();
        batch.click(batch.delete);
        confirm();
        assertEquals(List.of("b01"), ids(BookShelf.getShelfBooks()));
        assertEquals(1, batch.adapter.getItemCount());
        // Two more markup calls, one for each deleted book.
        waitFor(() -> server.markupCount() == marked + 2);
    }

    @Test
    public void readBooksEnterTheHistoryNewestFirstAndLeaveItWithoutTouchingTheShelf() throws Exception {
        start();
        waitFor(() -> collect.adapter.getItemCount() == 3);
        // the first shelf's books were never opened: no history
        assertTrue(BookSorter.queryRecentBooks().isEmpty());
        // the reader enters what it opens; 取消 on its prompt leaves the book off the shelf
        HearBook b11 = new HearBook();
        b11._id = "b11";
        b11.xsName = "雾镇疑案";
        TingShuActivity reader = read(b11);
        // One page turn before leaving, so the visit counts as read.
        turn(reader, BaseAnimation.Direction.NEXT);
        // Back brings up the prompt that asks whether to keep the book.
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).titleView.performClick();
        assertFalse(BookShelf.isOnShelf("b11"));
        // b01 is read after b11's first visit, so for now b01 is the newer one.
        read(BookShelf.getBookById("b01"));
        // read times are kept to the second: opened again a second later, b11 goes back to the top
        Thread.sleep(1000);
        read(b11);
        waitFor(() -> ids(recent.historyAdapter.books).equals(List.of("b11", "b01")));

        // Row 1 is b01; deleting it from the history must not touch the shelf.
        row(recent.recentList, 1).itemView.performLongClick();
        popup().getContentView().findViewById(R.id.wnkawsnU).performClick();
        confirm();
        assertEquals(List.of("b11"), ids(recent.historyAdapter.books));
        // the batch screen clears the rest
        RecentManageActivity batch = Robolectric.buildActivity(RecentManageActivity.class).setup().get();
        // selectTv selects every remaining history row before the delete.
        batch.click(batch.selectTv);
        batch.click(batch.delete);
        confirm();
        assertTrue(BookSorter.queryRecentBooks().isEmpty());
        // With nothing left, the loading view shows its empty state.
        waitFor(() -> recent.loading.getVisibility() == View.VISIBLE && recent.loading.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(3, BookShelf.countOnShelf());
        assertTrue(BookShelf.isOnShelf("b01"));
        assertFalse(BookShelf.isOnShelf("b11"));
    }

    @Test
    public void withoutTheServerTheFirstShelfShowsTheErrorAndAFailedCheckKeepsTheShelf() throws Exception {
        // The server is stopped before start(), so the first shelf request fails.
        server.stop();
        start();
        waitFor(() -> collect.loading.retryView.getVisibility() == View.VISIBLE);
        // The flag stays unset, so the first shelf is requested again on retry.
        assertFalse(PrefsHolder.getInstance().prefs.getBoolean("RECOMMENDONCE", false));

        // retried with the server back
        startServer();
        collect.loading.retryView.performClick();
        waitFor(() -> collect.adapter.getItemCount() == 3);
        assertEquals(View.GONE, collect.loading.getVisibility());

        // the update check fails: the shelf stays as it was and the spinner stops
        List<String> before = shelfIds();
        server.stop();
        // onRefresh is called directly rather than by a swipe, so the spinner is set by hand; the
        // wait then shows the failure path turns it off.
        collect.refresh.setRefreshing(true);
        collect.onRefresh();
        waitFor(() -> !collect.refresh.isRefreshing());
        assertEquals(before, shelfIds());
        assertEquals(View.GONE, collect.loading.getVisibility());
    }

    @Test
    public void aShelfTheServerHasNoUpdateForStillShows() {
        // With the flag set, start() skips the first-shelf request and shows the stored shelf:
        // only x01, which the server has no update for.
        PrefsHolder.getInstance().editor.putBoolean("RECOMMENDONCE", true).commit();
        HearBook kept = new HearBook();
        kept._id = "x01";
        kept.xsName = "kept";
        BookShelf.saveShelfStatus(kept, true);
        start();
        waitFor(() -> shelfIds().equals(List.of("x01")));
    }

    /**
     * Does the same as shelfIds, but for any list, such as the store's shelf or the history
     * adapter.
     */
    private static List<String> ids(List<HearBook> books) {
        List<String> ids = new ArrayList<>();
        for (HearBook book : books) ids.add(book._id);
        return ids;
    }
}
