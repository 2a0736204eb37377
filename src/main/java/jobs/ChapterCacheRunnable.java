package jobs;

/**
 * Background job of ChapterListPresenter.cacheChapters, which no screen calls; it holds no book,
 * so it has nothing to cache.
 */
public final class ChapterCacheRunnable implements Runnable {
    public static final ChapterCacheRunnable INSTANCE = new ChapterCacheRunnable();

    @Override
    public void run() {
    }
}
