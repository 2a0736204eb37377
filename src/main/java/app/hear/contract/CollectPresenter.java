/*
 * Shelf actions that return nothing; uploadReadRecords takes the books to send and a foreground
 * flag.
 */
package app.hear.contract;

import com.zalratec.bookhear.beans.HearBook;

import java.util.List;

/**
 * Presenter of the bookshelf.
 */
public interface CollectPresenter {

    void loadShelf();

    void uploadReadRecords(List<HearBook> filteredBooks, boolean isInForeground);

    void loadLocalShelf();
}
