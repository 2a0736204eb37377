/*
 * Calls BookApi against the server that ScreenTest provides and blocks on the first value of each
 * observable. It checks three cases: a known book's chapter list comes back with code 0, a
 * chapter's signed content begins with its title, and an unknown book id gives code 1.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.beans.hear.ChapterListParent;
import com.zalratec.bookhear.ui.activity.ScreenTest;

import org.junit.Before;
import org.junit.Test;

/** The app's BookApi, pointed by bookstream.server at the stand-in server in this JVM. */
public class BookApiTest extends ScreenTest {

    @Before
    public void setUp() {
        // The device id is set before any request is built.
        DeviceIdHolder.deviceId = "dev-1";
    }

    @Test
    public void chaptersComeSignedFromTheBook() {
        HearBook book = new HearBook();
        book._id = "b11";
        ChapterListParent list = new BookApi().getBookChapters(book).blockingFirst();
        assertEquals(0, list.code);
        BookChapter first = list.data.chapterCon.get(0);
        // The chapter address is the list's chapterUrl with the chapter's num appended.
        String body = new BookApi().getSignedChapter(list.data.chapterUrl + first.num).blockingFirst().getDurChapterContent();
        assertTrue(body.startsWith(first.tit));
        book._id = "b99";
        // An unknown id is reported through the code in the body, not as an error, since
        // blockingFirst returns normally here.
        assertEquals(1, new BookApi().getBookChapters(book).blockingFirst().code);
    }
}
