/*
 * Runs one of two jobs chosen by kind. For a chapter-list presenter it shelves the book, announces
 * the change on EventBus, marks the view busy and then runs the optional follow-up task. For a
 * book list it purges the cached chapters and book data of each listed book except the one the
 * given HearBean points to.
 */
package app.dispatch;

import app.bitmap.BookCache;
import app.bitmap.BookShelf;
import config.ShelfUpdateEvent;
import app.hear.presenter.ChapterListPresenter;

import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.HearBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One Runnable for two unrelated jobs: kind is fixed by the constructor used and picks which
 * target/argument casts run() applies.
 */
public final class RunnableTask implements Runnable {
    /**
     * 2 for the presenter job, 3 for the cache purge; run() sends every value other than 2 to the
     * purge branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public RunnableTask(ChapterListPresenter chapterListPresenter, ChapterListPresenter.ChapterTask chapterTask) {
        this.kind = 2;
        this.target = chapterListPresenter;
        this.argument = chapterTask;
    }

    public RunnableTask(List list, HearBean hearBean) {
        this.kind = 3;
        this.target = list;
        this.argument = hearBean;
    }

    @Override
    public final void run() {


        switch (kind) {
            case 2: {
                ChapterListPresenter chapterListPresenter = (ChapterListPresenter) target;
                ChapterListPresenter.ChapterTask chapterTask = (ChapterListPresenter.ChapterTask) argument;
                BookShelf.saveShelfStatus(chapterListPresenter.book, true);
                EventBus.getDefault().post(new ShelfUpdateEvent());
                chapterListPresenter.view.setBusy(true);
                // A null task is allowed; the shelf save, the event and the busy flag have already
                // taken effect by this point.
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
                    // With no HearBean, no book counts as current, so every book in the list is
                    // purged.
                    if (hearBean != null) {
                        if (hearBean.getBook()._id.equals(book._id)) {
                            isCurrent = true;
                        }
                    }
                    if (!isCurrent) {
                        // Chapters are removed first, then the book entry, both keyed by the same
                        // _id.
                        BookCache.deleteChapters(book._id);
                        BookCache.deleteBook(book._id);
                    }
                }
                break;
            }
        }
    }
}
