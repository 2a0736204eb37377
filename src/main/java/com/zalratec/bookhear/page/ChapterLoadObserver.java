/*
 * Serves one chapter-list request. The disposable is parked on the loader while the request runs
 * and cleared on completion. A list the loader rejects becomes an error carrying the response
 * message. Errors show a toast only when a state listener is attached.
 */
package com.zalratec.bookhear.page;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.beans.hear.ChapterListParent;
import com.zalratec.bookhear.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Takes the chapter list fetched again from the reader's menu: the catalogue and the presenter get
 * it; the page being read stays.
 */
public class ChapterLoadObserver implements Observer<ChapterListParent> {
    public final NetPageLoader loader;

    public ChapterLoadObserver(NetPageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Stored on the loader so the request can be disposed of from there.
        loader.disposable = d;
    }

    @Override
    public void onNext(ChapterListParent res) {
        List<BookChapter> chapters = loader.takeChapterList(res);
        if (chapters == null) {
            // takeChapterList returns null for a rejected response; sending that through onError
            // gives both kinds of failure one path.
            onError(new IllegalStateException(res.msg));
        } else if (loader.chapterListener().callback != null) {
            loader.chapterListener().callback.onChaptersLoaded(chapters, loader.book);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (loader.stateListener().callback != null) {
            AppUtils.showToast(R.string.SbVOcd);
        }
    }

    @Override
    public void onComplete() {
        loader.disposable = null;
    }
}
