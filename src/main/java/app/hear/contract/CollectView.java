/*
 * Two outcomes of a shelf load: the whole list of books, or an error with no details.
 */
package app.hear.contract;

import com.zalratec.bookhear.beans.HearBook;

import java.util.List;

/**
 * Bookshelf screen: the shelf books, or the load error.
 */
public interface CollectView {

    void showCollectList(List<HearBook> books);

    void onLoadError();
}
