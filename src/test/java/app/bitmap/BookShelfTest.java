/*
 * Robolectric tests of BookShelf and its helpers. They cover shelf ordering, shelf counts and
 * removal, applying a server update, recording progress through ShelfTask, and the cap on the
 * listening history. setUp clears the cached preference and app-state singletons and empties the
 * book table, so no test sees another's data.
 */
package app.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.UpdateBook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.db.DaoManager;
import app.player.AppState;
import app.player.ArraysKtBase;
import app.player.BookSorter;
import app.player.PrefsHolder;
import app.player.ShelfTask;

/** The shelf and the listening history, each its own store of HEAR_BOOK through HearBookDao. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfTest {

    @Before
    public void setUp() {
        TingShuApp.instance = new TingShuApp();
        TingShuApp.instance.attachBaseContext(RuntimeEnvironment.getApplication());
        // With both singletons nulled, getInstance builds new ones against this test's
        // application, so the playing-book preference set in one test does not carry over to the
        // next.
        PrefsHolder.instance = null;
        AppState.sInstance = null;
        DaoManager.init(RuntimeEnvironment.getApplication());
        DaoManager.getSession().hearBookDao.deleteAll();
    }

    private static HearBook book(String id, String readTime) {
        // Every book shares the same update and first times, so the ordering in these tests
        // depends only on readTime and topTime.
        HearBook b = new HearBook();
        b._id = id;
        b.xsName = "book " + id;
        b.readTime = readTime;
        b.updateTime = "2024-01-01";
        b.firstTime = "2022-01-01";
        return b;
    }

    @Test
    public void shelfCountsShelvedBooksPinnedFirstThenNewestRead() {
        // All three start with an empty read time and are added to the shelf together.
        BookShelf.addAllToShelf(Arrays.asList(book("a", ""), book("b", ""), book("c", "")));
        // The stored rows are fetched, given read and pin times, and written back directly through
        // the DAO, bypassing BookShelf's own save.
        HearBook a = BookShelf.getBookById("a");
        a.readTime = "2024-05-01 08:00:00";
        HearBook b = BookShelf.getBookById("b");
        b.readTime = "2024-06-01 08:00:00";
        HearBook c = BookShelf.getBookById("c");
        c.topTime = "2024-01-01 00:00:00";
        DaoManager.getSession().hearBookDao.insertOrReplaceInTx(a, b, c);

        List<HearBook> shelf = BookShelf.getShelfBooks();
        // c comes first because it has a topTime; b comes before a because its readTime is later.
        assertEquals("c", shelf.get(0)._id);
        assertEquals("b", shelf.get(1)._id);
        assertEquals("a", shelf.get(2)._id);
        assertTrue(BookShelf.hasTopTime(c));

        // the 200-book cap reads countOnShelf, which leaves out books taken off the shelf
        BookShelf.saveShelfStatus(a, false);
        // a is marked off the shelf but its row stays, and the count leaves it out: 3 books, 1
        // off, so 2 are counted.
        assertEquals(2, BookShelf.countOnShelf());
        assertFalse(BookShelf.isOnShelf("a"));
        // Removing a book that is not playing deletes its row, so the lookup gives null.
        BookShelf.removeFromShelf(b);
        assertEquals(null, BookShelf.getBookById("b"));

        // the book being played stays stored when it leaves the shelf
        PrefsHolder.getInstance().editor.putString("HearBook081501", "c").commit();
        // c is the id stored under HearBook081501, so removing it only sets its shelf status to no
        // and keeps the row.
        BookShelf.removeFromShelf(c);
        assertEquals("no", BookShelf.getBookById("c").getShelfStatus());
        // With a off the shelf, b deleted and now c off, the count is zero.
        assertEquals(0, BookShelf.countOnShelf());
    }

    @Test
    public void updateClampsTheChapterAndTouchKeepsProgress() {
        HearBook a = book("a", "2024-05-01 08:00:00");
        // The saved chapter, 9, is beyond what the coming update offers.
        a.currChar = 9;
        BookShelf.saveShelfStatus(a, true);
        // The update reports 5 chapters, so the expected clamp to 4 is the last zero-based index,
        // 5 - 1.
        HearBook updated = BookShelf.applyUpdate(new UpdateBook("a", "2024-07-01", "2022-01-01", 5, "Chapter 5"));
        assertEquals(4, updated.currChar);
        assertTrue(updated.hasUp);
        // The clamped chapter also reaches the stored progress record, not only the returned book.
        assertEquals(4, ArraysKtBase.loadBookProgress("a").current);

        HearBook d = book("d", "");
        d.currChar = 2;
        // ShelfTask with 1 on a book not yet stored saves it with shelf status no and still
        // records chapter 2 as its progress.
        new ShelfTask(d, 1).run();
        assertEquals("no", BookShelf.getBookById("d").getShelfStatus());
        assertEquals(2, ArraysKtBase.loadBookProgress("d").current);
        // a is still found on the shelf after its update.
        assertNotNull(BookShelf.findOnShelf(a));
    }

    @Test
    public void historyKeepsThirtyNewestFirst() {
        // 31 books go through ShelfTask with 0, each read one second after the one before (seconds
        // 00 to 30).
        for (int i = 0; i < 31; i++) {
            new ShelfTask(book("h" + i, String.format("2024-01-01 10:00:%02d", i)), 0).run();
        }
        List<HearBook> recent = BookSorter.queryRecentBooks();
        // Only 30 come back; the oldest, h0, is dropped.
        assertEquals(30, recent.size());
        // Newest first: h30 has the highest seconds value, and h1 is the oldest one kept.
        assertEquals("h30", recent.get(0)._id);
        assertEquals("h1", recent.get(29)._id);
    }
}
