/*
 * Runnable that performs one bookkeeping action on a book, chosen by action in run(). 1 refreshes
 * the book in the main database, 0 records it in the listening history, and any other value
 * removes its cached copy and chapters. The first two write with insertOrReplace through
 * DaoManager sessions, and a history write is announced on the default EventBus.
 */
package app.player;

import com.zalratec.bookhear.beans.HearBook;

import java.util.List;

import app.bitmap.BookCache;
import app.bitmap.BookShelf;
import config.HistoryChangedEvent;

import org.greenrobot.eventbus.EventBus;

import app.db.DaoManager;
import app.db.DaoSession;


public final class ShelfTask implements Runnable {

    public final int action;
    public final HearBook book;


    /**
     * Both branches store the same book, so only action decides what run() does.
     */
    public ShelfTask(HearBook book,  int action) {
        this.action = action;

        if (action != 1) {
            this.book = book;
            return;
        }
        this.book = book;
    }

    /**
     * The incoming book takes the shelf status of the copy BookShelf holds, or "no" when there is
     * none, so the replace below keeps it. Its current chapter and read time are saved before the
     * write.
     */
    private void touch() {
        HearBook existing = BookShelf.getBookById(book._id);

        if (existing == null) {
            book.setShelfStatus("no");
        } else {
            book.setShelfStatus(existing.getShelfStatus());
        }

        ArraysKtBase.saveCurrentChapter(book._id, book.currChar);
        BookCache.touchReadTime(book);
        DaoManager.getSession().hearBookDao.insertOrReplace(book);
    }


    private void append() {
        HearBook book = this.book;
        List<HearBook> recentBooks = BookSorter.queryRecentBooks();
        // The history is capped: with 30 or more entries, the 30th in sorted order is deleted
        // before the insert, so 30 stored entries plus a new book stay at 30.
        if (recentBooks.size() >= 30) {
            HearBook bookToDel = recentBooks.get(29);
            if (bookToDel != null) {
                DaoManager.getHistorySession().hearBookDao.delete(bookToDel);
            }
        }
        final DaoSession daoManager = DaoManager.getHistorySession();
        daoManager.hearBookDao.insertOrReplace(book);
        // Listeners hear of the change only after the write.
        EventBus.getDefault().post(new HistoryChangedEvent());
    }

    /**
     * Removes the book record and its chapters through BookCache only.
     */
    private void del() {

        BookCache.deleteBook(book._id);
        BookCache.deleteChapters(book._id);

    }

    @Override
    public final void run() {

        switch (this.action) {
            case 1:
                touch();
                break;
            case 0:
                append();
                break;
            default:
                del();
                break;
        }

    }
}
