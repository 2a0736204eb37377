/*
 * The book comes with a flag, so a single handler can serve both the good list and the other
 * lists.
 */
package callback;

import com.zalratec.bookhear.beans.major.MajorBook;

/**
 * Host of a home-page book list, told which book was tapped and whether it came from the "good"
 * list.
 */
public interface MajorBookListener {

    void onBookClick(MajorBook majorBook, boolean isGoodItem);
}
