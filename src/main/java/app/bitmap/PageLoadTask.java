package app.bitmap;

import com.zalratec.bookhear.page.NetPageLoader;

/**
 * Runnable that defers NetPageLoader.loadChapter(index) so it can be posted to a thread or
 * handler.
 */
public final class PageLoadTask implements Runnable {
    public final NetPageLoader loader;
    public final int index;

    public PageLoadTask(NetPageLoader pageLoader, int index) {
        this.loader = pageLoader;
        this.index = index;
    }

    @Override
    public final void run() {
        this.loader.loadChapter(this.index);
    }
}
