/*
 * Keeps the current book and its chapter list, which can be set from outside or loaded from an
 * Intent. Downloads take either a chapter range or a ChapterListPresenter task. Read records for a
 * list of books are uploaded with the orCancel flag.
 */
package contract;

import android.content.Intent;

import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.BookChapter;

import java.util.List;

import app.hear.presenter.ChapterListPresenter;

/**
 * Presenter of the reader screen: the book, its chapter list and the chapter work around it.
 */
public interface TingShuPresenter {

    void setBook(HearBook myBook);

    HearBook getBook();

    List<BookChapter> getChapters();

    void setChapters(List<BookChapter> chapters);

    int getCount();

    void loadFromIntent(Intent i);

    void load();

    void downloadChapters(int start, int end);

    void uploadReadRecords(List<HearBook> books, boolean orCancel);

    void preloadChapters(int start, boolean first);

    void cacheChapters();

    void downloadChapters(ChapterListPresenter.ChapterTask task);
}
