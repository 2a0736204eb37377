/*
 * Being stateless, the one INSTANCE can be handed to any executor repeatedly and even
 * concurrently; each run returns at once and leaves nothing behind.
 */
package jobs;

/**
 * Background job of ChapterListPresenter.cacheChapters, which the reader calls after each chapter-list
 * load (TingShuActivity.onChaptersLoaded) and after a book's state changes (PageLoader). It is one
 * shared instance that holds no book or chapters, and nothing in the code tells what else it would
 * cache: the chapters themselves are stored by setChapters, and PageLoader saves the book with
 * BookShelf.saveShelfStatus just before. So it does nothing.
 */
public final class ChapterCacheRunnable implements Runnable {
    public static final ChapterCacheRunnable INSTANCE = new ChapterCacheRunnable();

    @Override
    public void run() {
    }
}
