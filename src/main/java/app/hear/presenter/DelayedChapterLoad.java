/*
 * Holds a deferred call to ChapterListPresenter.loadChapter as a Runnable so it can be scheduled.
 * The fields are fixed at construction, and the presenter stays referenced until the runnable is
 * dropped.
 */
package app.hear.presenter;

/**
 * Loads one preloaded chapter later; only the target chapter updates the view.
 */
public final class DelayedChapterLoad implements Runnable {
    public final ChapterListPresenter presenter;
    public final int index;
    public final int target;

    public DelayedChapterLoad(ChapterListPresenter presenter, int index, int target) {
        this.presenter = presenter;
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        presenter.loadChapter(index, target, false);
    }
}
