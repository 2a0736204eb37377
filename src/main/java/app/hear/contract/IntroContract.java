/*
 * Loads an intro by book id, and uploadReadRecords takes a list of books and a flag, as the shelf
 * presenter's does.
 */
package app.hear.contract;

import com.zalratec.bookhear.beans.HearBook;

import java.util.List;

/**
 * Presenter of a book's intro screen.
 */
public interface IntroContract {

    void loadIntro(String id);

    void uploadReadRecords(List<HearBook> list, boolean flag);
}
