/*
 * onBooksLoaded's refresh flag tells a replaced page from an appended one. The other calls take no
 * arguments, so the empty and error states carry no details.
 */
package app.hear.contract;

import com.zalratec.bookhear.beans.leibie.LeibieBookList;
import com.zalratec.bookhear.beans.leibie.LeibieList;

/**
 * Category screen: the category list or its error, a book page, the empty and error states, and
 * the end of a failed load-more.
 */
public interface LeiBieBookView {

    void onListLoaded(LeibieList list);

    void showListError();

    void onBooksLoaded(LeibieBookList list, boolean refresh);

    void showBooksEmpty();

    void showBooksError();

    void finishRefresh();
}
