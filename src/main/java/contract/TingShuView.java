/*
 * Callbacks from the reader presenter: book changes, and loads with the chapter list. Also a busy
 * flag, the title, chapter clicks, failures, empty and error states, and a Context.
 */
package contract;

import android.content.Context;

import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.BookChapter;

import java.util.List;

/**
 * Reader screen as its presenter sees it.
 */
public interface TingShuView {

    void onBookChanged(HearBook book);

    void setBusy(boolean z);

    void setBookTitle(String title);

    void onBookLoaded(HearBook book, List<BookChapter> chapterList);

    void onChapterClick(int i, HearBook book);

    void onLoadFailed(boolean z);

    void showEmptyState();

    void showLoadError();

    Context getContext();
}
