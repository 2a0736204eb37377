package app.dispatch;

import android.net.Uri;
import android.view.View;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.constraintlayout.motion.widget.ViewTransition;

import app.bitmap.BookCache;
import app.bitmap.BookShelf;
import config.ShelfUpdateEvent;
import app.hear.presenter.ChapterListPresenter;

import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.HearBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One Runnable for four unrelated jobs: kind is fixed by the constructor used and picks which
 * target/argument casts run() applies.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public RunnableTask(TrustedWebActivityServiceConnectionPool trustedWebActivityServiceConnectionPool, Uri uri) {
        this.kind = 0;
        this.target = trustedWebActivityServiceConnectionPool;
        this.argument = uri;
    }

    public RunnableTask(ViewTransition viewTransition, View[] viewArr) {
        this.kind = 1;
        this.target = viewTransition;
        this.argument = viewArr;
    }

    public RunnableTask(ChapterListPresenter chapterListPresenter, ChapterListPresenter.ChapterTask chapterTask) {
        this.kind = 2;
        this.target = chapterListPresenter;
        this.argument = chapterTask;
    }

    /**
     * The list must hold HearBook entries; every book whose _id differs from the playing book's
     * has its cached chapters and book data removed.
     */
    public RunnableTask(List list, HearBean hearBean) {
        this.kind = 3;
        this.target = list;
        this.argument = hearBean;
    }

    @Override
    public final void run() {


        switch (kind) {
            case 0: {
                TrustedWebActivityServiceConnectionPool.a(((TrustedWebActivityServiceConnectionPool) target), ((Uri) argument));
                break;
            }
            case 1: {
                ViewTransition.a((ViewTransition) target, ((View[]) argument));
                break;
            }
            case 2: {
                ChapterListPresenter chapterListPresenter = (ChapterListPresenter) target;
                ChapterListPresenter.ChapterTask chapterTask = (ChapterListPresenter.ChapterTask) argument;
                // Shelf status is saved before the update event is posted, so listeners reading
                // the shelf see the book as added.
                BookShelf.saveShelfStatus(chapterListPresenter.book, Boolean.valueOf(true));
                EventBus.getDefault().post(new ShelfUpdateEvent());
                chapterListPresenter.view.setBusy(true);
                // The follow-up task is optional; null only skips it after the shelf update.
                if (chapterTask != null) {
                    chapterTask.run();
                    break;
                } else {
                    break;
                }
            }
            default: {
                List books = (List) target;
                HearBean hearBean = (HearBean) argument;
                // Clear cached data of every book except the one currently playing
                for (int i = 0; i < books.size(); i++) {
                    boolean isCurrent = false;
                    HearBook book = (HearBook) books.get(i);
                    // With no playing book (null hearBean), nothing counts as current, so every
                    // book in the list is cleared.
                    if (hearBean != null) {
                        if (hearBean.getBook()._id.equals(book._id)) {
                            isCurrent = true;
                        }
                    }
                    if (!isCurrent) {
                        BookCache.deleteChapters(book._id);
                        BookCache.deleteBook(book._id);
                    }
                }
                break;
            }
        }
    }
}
