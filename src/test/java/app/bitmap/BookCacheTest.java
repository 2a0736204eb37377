/*
 * Robolectric tests of chapter storage along two paths: the database path (saving, replacing,
 * ordered queries per book, deletion) and the file path (writing, reading, existence checks, and
 * deleting a whole book). setUp points the application and the DAO session at Robolectric's
 * application and empties the chapter table, so each test starts with no chapters.
 */
package app.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.beans.hear.ChapterDown;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.db.DaoManager;
import app.hear.presenter.SaveChaptersTask;

/** Chapter lists in BOOK_CHAPTER through BookChapterDao, chapter text in files through BookCache. */
@RunWith(RobolectricTestRunner.class)
public class BookCacheTest {

    @Before
    public void setUp() {
        // TingShuApp.instance is set and attached to Robolectric's application before the database
        // is opened.
        TingShuApp.instance = new TingShuApp();
        TingShuApp.instance.attachBaseContext(RuntimeEnvironment.getApplication());
        DaoManager.init(RuntimeEnvironment.getApplication());
        // Emptying the table makes the counts below depend only on this test's own inserts.
        DaoManager.getSession().chapterDao.deleteAll();
    }

    private static BookChapter chapter(String bookId, int index) {
        // The url is built from the book id and index + 1, so index 2 of book x ends in /x/3 with
        // the title Chapter 3; chapters of one book never share a url.
        return new BookChapter("http://server/chapter/" + bookId + "/" + (index + 1), "Chapter " + (index + 1), bookId, index, null, null);
    }

    @Test
    public void chaptersComeBackInOrderPerBook() {
        // Inserted out of order and across two books: x gets indexes 2, 0 and 1, and y gets 0.
        new SaveChaptersTask(Arrays.asList(chapter("x", 2), chapter("x", 0), chapter("y", 0), chapter("x", 1))).run();
        new DbInsertTask(Arrays.asList(chapter("x", 1)), 0).run(); // same url: replaced, not added
        List<BookChapter> list = BookCache.queryChapters("x");
        // y's chapter is not counted, so the query filters by book id.
        assertEquals(3, list.size());
        // Returned sorted by index as 0, 1, 2, though they were inserted as 2, 0, 1.
        for (int i = 0; i < 3; i++) assertEquals(i, list.get(i).getCurrIndex());
        BookCache.deleteChapters("x");
        assertTrue(BookCache.queryChapters("x").isEmpty());
        // Deleting x's chapters leaves y's single chapter in place.
        assertEquals(1, BookCache.queryChapters("y").size());
        // An empty book id gives null, not an empty list, so callers must check for null.
        assertNull(BookCache.queryChapters(""));
    }

    @Test
    public void chapterTextIsWrittenReadAndDeletedWithTheBook() {
        BookChapter c = chapter("z", 3);
        // A new chapter reports no cache before anything is written.
        assertFalse(c.getHasCache());
        // writeChapter takes the book id, index and title separately rather than a chapter object,
        // and returns true on success.
        assertTrue(BookCache.writeChapter("z", 3, "Chapter 4", "Some text."));
        assertTrue(BookCache.hasChapter(c));
        // The stored text is the title, a blank line, the body, and a trailing blank line.
        assertEquals("Chapter 4\n\nSome text.\n\n", BookCache.readChapter(c));
        ChapterDown down = new ChapterDown();
        down.setId("z");
        down.setCurrent(3);
        // A ChapterDown with the same id and the same current index finds the same file, so both
        // lookups use book id and chapter index.
        assertTrue(BookCache.hasChapterDown(down));
        // deleteBook removes the book's chapter files; afterwards hasChapter is false and
        // readChapter returns null.
        assertTrue(BookCache.deleteBook("z"));
        assertFalse(BookCache.hasChapter(c));
        assertNull(BookCache.readChapter(c));
    }
}
