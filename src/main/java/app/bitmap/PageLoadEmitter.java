/*
 * RxJava sources that drive chapter loading for a PageLoader. The Single path builds a
 * ChapterLoader and loads the chapter at position in the host TingShuActivity's chapter list,
 * using pageView.settings. The Observable path, built with kind 2 from a NetPageLoader, decides
 * whether that chapter must still be fetched from the network.
 */
package app.bitmap;

import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.page.ChapterLoader;
import com.zalratec.bookhear.page.NetPageLoader;
import com.zalratec.bookhear.page.PageLoader;
import com.zalratec.bookhear.ui.activity.TingShuActivity;
import com.zalratec.bookhear.utils.AppUtils;

import java.util.List;
import java.util.Objects;

import io.reactivex.ObservableEmitter;
import io.reactivex.SingleEmitter;

public final class PageLoadEmitter implements io.reactivex.ObservableOnSubscribe, io.reactivex.SingleOnSubscribe {
    public final int kind;
    public final Object source;
    public final int position;

    public PageLoadEmitter(NetPageLoader pageLoader, int position) {
        this.kind = 2;
        this.source = pageLoader;
        this.position = position;
    }

    /**
     * k selects the Single branch; 0 and every other value currently load the chapter in the same
     * way.
     */
    public PageLoadEmitter(PageLoader pageLoader, int position, int k) {
        this.kind = k;
        this.source = pageLoader;
        this.position = position;
    }

    @Override
    public void subscribe(SingleEmitter mSingleManager) {
        switch (this.kind) {
            case 0: {
                Object obj = this.source;
                int k = this.position;
                ChapterLoader mChapterLoader = new ChapterLoader((PageLoader) obj);
                List<BookChapter> list = ((TingShuActivity) ((PageLoader) obj).host).getChapterList();
                BookChapter mChapter = list.get(k);
                int d = ((PageLoader) obj).pageView.settings;
                // Emits the ChapterLoader result as the Single's only value; an out-of-range
                // position fails in list.get before anything is emitted.
                mSingleManager.onSuccess(mChapterLoader.load(mChapter, d));
                return;
            }
            default:{
                PageLoader loader = (PageLoader) this.source;
                int position = this.position;
                ChapterLoader mChapterLoader = new ChapterLoader(loader);
                List<BookChapter> list2 = ((TingShuActivity) loader.host).getChapterList();
                BookChapter mChapter = list2.get(position);
                int g = loader.pageView.settings;
                mSingleManager.onSuccess(mChapterLoader.load(mChapter, g));
                return;
            }
        }
    }

    @Override
    public void subscribe(ObservableEmitter mCompletableManager) {
        NetPageLoader pageLoader = (NetPageLoader) this.source;
        Objects.requireNonNull(pageLoader);
        // Offline, needLoad stays false, so nothing is emitted and only the pending-index cleanup
        // below runs.
        boolean needLoad = false;
        Integer position = this.position;
        if(AppUtils.isNetworkConnected()) {
            List<BookChapter> data = ((TingShuActivity) pageLoader.host).getChapterList();
            // A chapter file already on disk, even an empty one, counts as cached and is not
            // fetched again.
            needLoad = !BookCache.hasChapter((BookChapter) data.get(position));
        }
        if (needLoad) {
            List<BookChapter> sData = ((TingShuActivity) pageLoader.host).getChapterList();
            BookChapter mBookChapter = sData.get(position);
            // Registers the chapter's num with the loader's list as ADD before emitting the
            // position, so downstream work sees the entry.
            pageLoader.updateChapterList(NetPageLoader.listHandle.ADD, mBookChapter.num);
            mCompletableManager.onNext(position);
        } else if (pageLoader.pendingIndexes.contains(position)) {
            // The boxed Integer makes remove match the value rather than a list position. The
            // entry is dropped when no fetch is needed.
            Integer index = Integer.valueOf(position);
            pageLoader.pendingIndexes.remove(index);
        }
        // Always completes, emitting at most one position per subscription.
        mCompletableManager.onComplete();
    }
}
