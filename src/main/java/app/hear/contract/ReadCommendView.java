/*
 * Two outcomes of a load: showBooks with the whole list, or onDataEmpty, which carries nothing.
 */
package app.hear.contract;

import com.zalratec.bookhear.beans.ReadCommendlist;

/**
 * Recommendation screen: the loaded books, or nothing to show.
 */
public interface ReadCommendView {

    void showBooks(ReadCommendlist commendlist);

    void onDataEmpty();
}
