/*
 * The tapped book is passed as a whole LeiBieBook, not as an id or a position.
 */
package callback;

import com.zalratec.bookhear.beans.leibie.LeiBieBook;

/**
 * Host of a category or tag book list, told which book was tapped.
 */
public interface BookListView {

    void onBookClick(LeiBieBook book);
}
