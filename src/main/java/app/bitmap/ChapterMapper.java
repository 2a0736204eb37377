/*
 * RxJava Function that ignores its input and fetches a signed chapter through a new BookApi. It
 * uses the BookChapter's num for kind 0 and the ChapterDown's current URL for kind 1.
 */
package app.bitmap;

import app.network.BookApi;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.beans.hear.ChapterDown;

public final class ChapterMapper implements io.reactivex.functions.Function {
    public final int kind;

    public final Object source;

    public ChapterMapper(BookChapter chapter) {
        this.kind = 0;
        this.source = chapter;
    }

    public ChapterMapper(ChapterDown down) {
        this.kind = 1;
        this.source = down;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind){
            case 0:{
                return new BookApi().getSignedChapter(((BookChapter) this.source).num);
            }
            default: {
                return new BookApi().getSignedChapter(((ChapterDown) this.source).getCurrentUrl());
            }
        }
    }
}
