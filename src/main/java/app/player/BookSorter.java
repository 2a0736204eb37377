/*
 * Loads the listening history from the history DAO session and orders it with ReadTimeComparator,
 * most recently read first.
 */
package app.player;

import android.text.TextUtils;

import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.dao.HearBookDao;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.db.DaoManager;

public class BookSorter {
    /**
     * Orders books by read time, newest first; without both read times, books with a top time come first.
     */
    public static class ReadTimeComparator implements Comparator<HearBook> {
        @Override
        public int compare(HearBook lhs, HearBook rhs) {
            int result;
            if (lhs.readTime == null || rhs.readTime == null) {
                result = !TextUtils.isEmpty(lhs.topTime) ? -1 : 1;
            } else {
                result = rhs.readTime.compareTo(lhs.readTime);
            }
            return result;
        }
    }

    /**
     * The query already sorts by ReadTime descending. The comparator pass then places books
     * lacking a read time according to whether the left-hand book has a topTime.
     */
    public static List<HearBook> queryRecentBooks() {
        List<HearBook> realBookList = DaoManager.getHistorySession().hearBookDao.queryBuilder()
                .orderDesc(HearBookDao.Properties.ReadTime).list();
        Collections.sort(realBookList, new ReadTimeComparator());
        return realBookList;
    }

}
