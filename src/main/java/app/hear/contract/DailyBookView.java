/*
 * Each load ends in one of two calls: the whole list object, or an error with no details.
 */
package app.hear.contract;

import com.zalratec.bookhear.beans.leibie.LeibieBookList;

/**
 * Daily book screen: the loaded list, or the load error.
 */
public interface DailyBookView {

    void showBookList(LeibieBookList bookList);

    void onLoadError();
}
