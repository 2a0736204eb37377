/*
 * Handles the answer to the chapter list request. The subscription is stored in the loader while
 * the request is on its way. A usable list is prepared by takeChapterList, handed to the screen
 * and then opened at the book's saved place. An empty answer or a failed request is shown on the
 * screen instead. Every screen call is skipped when the listener's callback has been cleared.
 */
package com.zalratec.bookhear.page;

import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.beans.hear.ChapterListParent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Takes the chapter list of a book that was opened without one, then opens the book where it was
 * left.
 */
public class PageLoadConsumer implements Observer<ChapterListParent> {
    public final NetPageLoader loader;

    public PageLoadConsumer(NetPageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSubscribe(Disposable d) {
        loader.disposable = d;
    }

    @Override
    public void onNext(ChapterListParent res) {
        // takeChapterList records the chapters and realSize even when no screen is left to receive
        // them.
        List<BookChapter> chapters = loader.takeChapterList(res);
        if (chapters == null) {
            if (loader.stateListener().callback != null) {
                loader.stateListener().callback.showEmptyState();
            }
        } else if (loader.chapterListener().callback != null) {
            loader.chapterListener().callback.onChaptersLoaded(chapters, loader.book);
            // The screen gets the chapters before the position opens, and the position opens only
            // when a screen is there.
            loader.openPosition(loader.book.getCurrChar(), loader.book.getCurrPage());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (loader.stateListener().callback != null) {
            loader.stateListener().callback.showLoadError();
        }
    }

    @Override
    public void onComplete() {
        // The request is over, so nothing is left to cancel.
        loader.disposable = null;
    }
}
