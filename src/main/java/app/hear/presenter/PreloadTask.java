/*
 * Runnable that asks a ChapterPresenter to load the chapters around a given position. It passes
 * position as the requested index, so no result reaches the view.
 */
package app.hear.presenter;

import com.zalratec.bookhear.beans.hear.HearBean;

public final class PreloadTask implements Runnable {
    public final int position;

    public final boolean isFirst,showError;

    public final boolean autoPlay;

    public final HearBean bean;

    public final ChapterPresenter presenter;

    public PreloadTask(HearBean hearBean, ChapterPresenter presenter, boolean first, boolean error, int pos, boolean click) {
        this.bean = hearBean;
        this.presenter = presenter;
        isFirst = first;
        showError = error;
        position = pos;
        autoPlay = click;
    }

    @Override
    public final void run() {
        // load the chapter before and the few after the current one
        int size = bean.getBook().realSize;
        // Example: position 5 with realSize 100 gives min 9, so indices 4, 6, 7 and 8 are loaded;
        // with realSize 7 only 4 and 6 are loaded.
        int min = Math.min(position + 4, size);
        for (int i = position - 1; i < min; i++) {
            if (i != position) {
                ChapterPresenter chapterPresenter4 = presenter;
                chapterPresenter4.loadChapterContent(isFirst, i, position, autoPlay,showError);
            }
        }
    }
}
