/*
 * Handles a chapter-list response for one book. onNext validates it and prefixes each chapter's
 * num with the shared chapterUrl, which turns num into the key later used for content requests. It
 * then numbers the chapters, saves them on a background thread through SaveChaptersTask, and
 * passes them with the autoPlay flag to the ChapterPresenter's view. Every failure path ends in
 * the view's dictionaryError, and each view call is skipped when no view is attached.
 */
package app.hear.presenter;

import android.text.TextUtils;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.beans.hear.ChapterListParent;
import com.zalratec.bookhear.utils.AppUtils;

import java.util.List;

import app.bitmap.ResultSubscriber;
import app.hear.contract.ChapterView;
import io.reactivex.disposables.Disposable;
import app.util.BackgroundRunner;

public final class ChapterListObserver extends ResultSubscriber {
    /**
     * Passed through unchanged to chapterListLoaded.
     */
    public final boolean autoPlay;
    public final HearBook book;

    public final ChapterPresenter presenter;

    public ChapterListObserver(ChapterPresenter presenter, HearBook hearBook, boolean click) {
        super();
        this.presenter = presenter;
        this.book = hearBook;
        this.autoPlay = click;
    }

    @Override
    public void onError(Throwable e) {
        String currentTag = presenter.tag;
        e.getMessage();
        ChapterView chapterView = presenter.view;
        if (chapterView != null) {
            chapterView.dictionaryError("");
        }
    }

    @Override
    public void onNext(Object o) {
        final ChapterListParent parent = (ChapterListParent) o;
        // A response without data is reported with an empty message, before code or msg are looked
        // at.
        if (parent.data == null) {
            ChapterView chapterView = presenter.view;
            if (chapterView != null) {
                chapterView.dictionaryError("");
                return;
            }
            return;
        }
        String msg=null;
        // An empty server message falls back to a string resource, so the toast below has text
        // even when the server sends none.
        if (TextUtils.isEmpty(parent.msg)) {
            msg = TingShuApp.getStringById(R.string.ZTRH);
        } else {
            msg = parent.msg;
        }
        // Any non-zero code is a failure: the message is both toasted and passed to the view.
        if (parent.code != 0) {
            AppUtils.showToastMessage(msg);
            ChapterView chapterView2 = presenter.view;
            if (chapterView2 != null) {
                chapterView2.dictionaryError(msg);
                return;
            }
            return;
        }
        List<BookChapter> bookChapters = parent.data.chapterCon;
        int size1 = bookChapters.size();
        // Example: chapterUrl "p/" and num "12" give num "p/12"; the objects are changed in place,
        // so the list that is saved and shown carries the prefixed value.
        for (int i = 0; i < size1; i++) {
            Object obj = bookChapters.get(i);
            BookChapter bookChapter = (BookChapter) obj;
            bookChapter.num = parent.data.chapterUrl + bookChapter.num;
        }
        if (bookChapters.isEmpty()) {
            ChapterView chapterView3 = presenter.view;
            if (chapterView3 != null) {
                chapterView3.dictionaryError("");
                return;
            }
            return;
        }
        int count = bookChapters.size();
        // Each chapter gets the book's _id and its list position as current index;
        // ChapterPresenter uses both when it writes chapter content to BookCache.
        for (int i2 = 0; i2 < count; i2++) {
            Object obj2 = bookChapters.get(i2);
            BookChapter bookChapter2 = (BookChapter) obj2;
            bookChapter2.setId(book._id);

            bookChapter2.setCurrIndex(i2);
        }
        // The save starts before the xsName check, so chapters are stored even when that check
        // then reports an error.
        BackgroundRunner.execute(new SaveChaptersTask(bookChapters));
        if (TextUtils.isEmpty(book.xsName)) {
            ChapterView chapterView4 = presenter.view;
            if (chapterView4 != null) {
                chapterView4.dictionaryError("");
                return;
            }
            return;
        }
        ChapterView chapterView6 = presenter.view;
        if (chapterView6 != null) {
            chapterView6.chapterListLoaded(bookChapters,autoPlay);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }
}
