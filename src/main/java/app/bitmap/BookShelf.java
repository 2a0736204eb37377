/*
 * Keeps shelf membership for HearBook rows stored through DaoManager's session: a row is on the
 * shelf while its shelf status is null, and every count, list and lookup below filters on that.
 * Removing a book either marks its row "no" or deletes it, depending on whether it is the book
 * loaded in AppState. applyUpdate merges an UpdateBook into the stored row, clamping the reading
 * position and clearing BookCache data. getShelfBooks sorts with one of two nested comparators,
 * chosen by a preference.
 */
package app.bitmap;

import android.text.TextUtils;

import app.db.DaoManager;
import app.player.AppState;
import app.player.ArraysKtBase;
import app.player.PrefsHolder;
import app.player.ShelfTask;
import app.util.BackgroundRunner;
import app.time.TimeUtils;

import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.UpdateBook;
import com.zalratec.bookhear.beans.hear.HearBean;
import com.zalratec.bookhear.dao.HearBookDao;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 存放书籍到书架
 */

public class BookShelf {

    public static void saveShelfStatus(HearBook book, Boolean add) {
        if (null != book) {
            // The read time is touched before the write so the stored row carries it;
            // insertOrReplace also creates a row that was never stored.
            BookCache.touchReadTime(book);
            // a null shelf status marks a book as on the shelf
            if (add) {
                book.setShelfStatus(null);
            } else {
                book.setShelfStatus("no");
            }
            DaoManager.getSession().hearBookDao.insertOrReplace(book);
        }
    }

    public static void addAllToShelf(List<HearBook> bookList) {
        for (int i = 0; i < bookList.size(); i++) {
            saveShelfStatus(bookList.get(i), Boolean.TRUE);
        }
    }

    public static void addToShelfAsync(HearBook book) {
        BackgroundRunner.execute(new ShelfTask(book, 1));
    }

    public static void removeFromShelf(HearBook book) {
        if (book == null) {
            return;
        }
        // The book loaded in AppState keeps its row, marked "no"; any other book's row is deleted
        // along with its stored reading position.
        HearBean bean = AppState.Companion.getInstance().loadCurrentBean();
        if (bean != null && bean.getBook()._id.equals(book._id)) {
            book.setShelfStatus("no");
            DaoManager.getSession().hearBookDao.insertOrReplace(book);
        } else {
            DaoManager.getSession().hearBookDao.delete(book);
        }
    }

    public static HearBook getBookById(String bookId) {
        // A null or empty id returns null without a query; unique() also gives null when no row
        // matches.
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        HearBook hb = DaoManager.getSession().hearBookDao.queryBuilder().where(HearBookDao.Properties._id.eq(bookId)).build().unique();
        return hb;
    }

    //number of book on shelf
    public static int countOnShelf() {


        // Loads every on-shelf row and counts the list in memory.
        return DaoManager.getSession().hearBookDao.queryBuilder()
                .where(HearBookDao.Properties.ShelfStatus.isNull()).list().size();
    }

    public static HearBook findOnShelf(HearBook book) {
        // A stored row marked "no" gives null; the argument must not be null, since its id is
        // read.
        return  DaoManager.getSession().hearBookDao.queryBuilder()
                .where(HearBookDao.Properties.ShelfStatus.isNull()
                        , HearBookDao.Properties._id.eq(book.get_id()))
                .limit(1)
                .unique();
    }

    //bookShelf Book list order by top time
    public static List<HearBook> getShelfBooks() {

        // 0 sorts by update time; any other value, including the default 1, sorts by read time.
        int arrangeType = PrefsHolder.getInstance().prefs.getInt("ARRANGETYPE", 1);
        // Collections.sort is stable, so books the comparator ranks equal keep this top-time
        // order.
        List<HearBook> result = DaoManager.getSession().hearBookDao.queryBuilder()
                .where(HearBookDao.Properties.ShelfStatus.isNull())
                .orderDesc(HearBookDao.Properties.TopTime)
                .list();
        if (arrangeType == 0) {
            Collections.sort(result, new ShelfUpdateTimeComparator());
        } else {
            Collections.sort(result, new ShelfReadTimeComparator());
        }
        return result;
    }

    public static boolean isOnShelf(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return false;
        }
        return DaoManager.getSession().hearBookDao.queryBuilder()
                .where(HearBookDao.Properties.ShelfStatus.isNull()
                        , HearBookDao.Properties._id.eq(bookId)).build().unique() != null;
    }

    public static boolean hasTopTime(HearBook book) {
        if (book == null || book._id == null) return false;
        // Checks the stored row, so an unsaved top time on the argument does not count.
        HearBook hearBook = DaoManager.getSession().hearBookDao.queryBuilder().where(HearBookDao.Properties._id.eq(book._id)).build().unique();
        if (hearBook == null) return false;
        return !TextUtils.isEmpty(hearBook.topTime);
    }


    /**
     * Returns null and changes nothing when the update has no id, no row matches, or the row is
     * already flagged hasUp.
     */
    public static HearBook applyUpdate(UpdateBook updateItem) {
        if (updateItem == null || TextUtils.isEmpty(updateItem._id)) {
            return null;
        }

        HearBook hearBook = DaoManager.getSession().hearBookDao.queryBuilder().where(HearBookDao.Properties._id.eq(updateItem._id)).build().unique();
        if (hearBook == null) return null;

        if (hearBook.hasUp) return null;

        if (!TextUtils.isEmpty(updateItem.chapterLast)) {
            hearBook.lastChapter = updateItem.chapterLast;
        }

        // first time check
        if (TimeUtils.isChanged(hearBook.firstTime, updateItem.firstTime)) {
            hearBook.hasUp = true;
            // currChar acts as a zero-based chapter index: currChar 9 with chapterNum 8 gives 10 >
            // 8, so reading restarts at chapter 0, page 0.
            if (hearBook.currChar + 1 > updateItem.chapterNum) {
                hearBook.setCurrPage(0);
                hearBook.setCurrChar(0);
            }

            hearBook.willClearCache = true;
        }

        // check last update time
        if (TimeUtils.isChanged(hearBook.updateTime, updateItem.updateTime)) {
            hearBook.hasUp = true;
            if (hearBook.currChar + 1 > updateItem.chapterNum) {
                hearBook.willClearCache = true;
                hearBook.setCurrPage(0);
                hearBook.setCurrChar(updateItem.chapterNum - 1);
            }
        }

        // Applies even when neither time changed: currChar 12 with chapterNum 10 becomes 9, and
        // chapterNum 0 gives -1.
        if ((hearBook.currChar + 1) > updateItem.chapterNum) {
            hearBook.hasUp = true;
            hearBook.setCurrPage(0);
            hearBook.setCurrChar(updateItem.chapterNum - 1);
        }

        // Times are copied only after both comparisons, so those comparisons saw the old stored
        // values; empty incoming times keep the stored ones.
        if (!TextUtils.isEmpty(updateItem.updateTime)) {
            hearBook.updateTime = updateItem.updateTime;
        }
        if (!TextUtils.isEmpty(updateItem.firstTime)) {
            hearBook.firstTime = updateItem.firstTime;
        }

        hearBook.chapterNum = updateItem.chapterNum;
        // willClearCache removes the whole book cache, while hasUp removes only its chapters.
        if (hearBook.willClearCache) {

            BookCache.deleteBook(hearBook._id);
        }
        if (hearBook.hasUp) {

            BookCache.deleteChapters(hearBook._id);
        }
        hearBook.getCurrChar();

        DaoManager.getSession().hearBookDao.insertOrReplace(hearBook);

        ArraysKtBase.saveCurrentChapter(hearBook._id, hearBook.currChar);
        return hearBook;
    }

    /**
     * Topped books sort before untopped ones; two topped books compare by top time and two
     * untopped books by read time, both descending and as plain string comparisons.
     */
    public static class ShelfReadTimeComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            HearBook lbook = (HearBook) lhs;
            HearBook rbook = (HearBook) rhs;

            if (TextUtils.isEmpty(lbook.topTime) && TextUtils.isEmpty(rbook.topTime)) {
                return  rbook.readTime.compareTo(lbook.readTime);

            } else if (!TextUtils.isEmpty(lbook.topTime)
                    && !TextUtils.isEmpty(rbook.topTime)) {
                return rbook.topTime.compareTo(lbook.topTime);
            }
            // Only one book has a top time here, and it sorts first.
            return  !TextUtils.isEmpty(lbook.topTime) ? -1 : 1;
        }
    }

    public static class ShelfUpdateTimeComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {

            HearBook lbook = (HearBook) lhs;
            HearBook rbook = (HearBook) rhs;
            if (TextUtils.isEmpty(lbook.topTime) && TextUtils.isEmpty(rbook.topTime)) {


                return rbook.updateTime.compareTo(lbook.updateTime);
            } else if (!TextUtils.isEmpty(lbook.topTime)
                    && !TextUtils.isEmpty(rbook.topTime)) {
                return rbook.topTime.compareTo(lbook.topTime);
            }
            return  !TextUtils.isEmpty(lbook.topTime) ? -1 : 1;
        }


    }
}
