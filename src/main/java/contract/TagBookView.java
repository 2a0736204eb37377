/*
 * Callbacks for the tag book list; onBooksLoaded carries the page's data and whether it came from
 * a refresh.
 */
package contract;

import com.zalratec.bookhear.beans.leibie.LeiBieBookParent;

/**
 * Tag book list screen: a loaded page, the empty and error states, and the end of a failed refresh.
 */
public interface TagBookView {

    void onBooksLoaded(LeiBieBookParent data, boolean isRefresh);

    void showEmptyState();

    void showErrorState();

    void stopRefreshing();
}
