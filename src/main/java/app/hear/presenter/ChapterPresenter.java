/*
 * Loads chapter text for the book in AppState's current bean. loadChapter checks the requested
 * position and loads that chapter through loadChapterContent, then queues a PreloadTask that calls
 * loadChapterContent for neighbouring chapters. loadChapterContent serves text from BookCache when
 * it is there; otherwise it fetches the text with BookApi and writes it to the cache. Only for the
 * requested chapter does it format the text into paragraphs and sentences for the view's
 * contentLoaded, and failures go to contentFail.
 */
package app.hear.presenter;

import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.beans.hear.ChapterRoot;
import com.zalratec.bookhear.beans.hear.HearBean;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.hear.base.BasePresenter2;
import app.bitmap.BookCache;
import app.bitmap.ResultSubscriber;
import app.hear.contract.ChapterView;
import app.network.BookApi;
import app.player.AppState;
import app.player.ArraysKtBase;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util.BackgroundRunner;

public final class ChapterPresenter extends BasePresenter2<ChapterView> {

    /**
     * Simple class name, read by ChapterListObserver.
     */
    public final String tag = ChapterPresenter.class.getSimpleName();

    @Override
    public void detachView() {

    }

    /**
     * isFirst, autoPlay and showError are only passed on to the view callbacks; position is an
     * index into the bean's chapter list.
     */
    public void loadChapter(boolean isFirst, int position, boolean autoPlay, boolean showError) {
        HearBean bean = AppState.Companion.getInstance().loadCurrentBean();
        if (bean != null) {
            List<BookChapter> chapterList = bean.getLoadByChapterList();
            if (chapterList == null || chapterList.isEmpty()) {
                ChapterView chapterView = this.view;
                if (chapterView != null) {
                    chapterView.contentFail(isFirst, "chapterList is null", showError);
                    return;
                }
                return;
            }
            int startPre = position;
            // The valid range is 0 to size-1; for example, with 10 chapters a position of 10 or -1
            // is reported as out of range.
            if (position >= 0 && startPre < chapterList.size()) {
                // Called with i equal to j, so this is the request whose result reaches the view;
                // the preload task passes other i values with the same j.
                loadChapterContent(isFirst, startPre, startPre, autoPlay, showError);
                BackgroundRunner.execute(new PreloadTask(bean,this,isFirst, showError,startPre,autoPlay));
                return;
            }
            ChapterView chapterView2 = this.view;
            if (chapterView2 != null) {
                chapterView2.contentFail(isFirst, "chapterList pos \u8d8a\u754c", showError);
            }
        }
    }
    
    
    /**
     * i is the chapter to fetch and j the chapter that was asked for. View callbacks are made only
     * when they are equal, so preloads just fill the cache and their failures stay silent.
     */
    public final void loadChapterContent(boolean isFirst, int i, int j, boolean autoPlay, boolean showError) {
        HearBean bean = AppState.Companion.getInstance().loadCurrentBean();
        if (bean == null) {
            if (i == j) {
                ChapterView chapterView = this.view;
                if (chapterView != null) {
                    chapterView.contentFail(isFirst, "hear is null", showError);
                    return;
                }
                return;
            }
            return;
        }
        List<BookChapter> chapterList = bean.getLoadByChapterList();
        if (chapterList == null || chapterList.isEmpty()) {
            if (i == j) {
                ChapterView chapterView2 = this.view;
                if (chapterView2 != null) {
                    chapterView2.contentFail(isFirst, "chapterList is null", showError);
                    return;
                }
                return;
            }
            return;
        }
        HearBook book_bean =bean.getBook();
        // An index outside the list does nothing; PreloadTask relies on this for position-1 at the
        // start of the list and for indices past its end.
        if (i < 0 || i >= chapterList.size()) {

        } else {
            BookChapter bookChapter = chapterList.get(i);
            // A cached chapter needs no request, and a cached preload index does nothing at all.
            if (BookCache.hasChapter(bookChapter)) {
                if (i == j) {
                    String content = ArraysKtBase.formatParagraphs(BookCache.readChapter(bookChapter), bookChapter.getDurChapterName());
                    ChapterView chapterView4 = this.view;
                    if (chapterView4 != null) {
                        int i2 = j;
                        chapterView4.contentLoaded(isFirst, i2, content, ArraysKtBase.splitSentences(content),autoPlay);
                    }
                }
            } else {

                BookApi bookApi = new BookApi();
                // The chapter's num, already prefixed by ChapterListObserver, is the key of the
                // content request.
                Observable<ChapterRoot> recommendObservable = bookApi.getSignedChapter(bookChapter.num);
                ResultSubscriber observer = new ResultSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        final ChapterRoot chapterRoot = (ChapterRoot) o;
                        // The root is stamped with a time one hour from now, along with the
                        // chapter index, book id and num.
                        long currentTimeMillis = System.currentTimeMillis();
                        long hours = TimeUnit.HOURS.toMillis(1L);
                        chapterRoot.setTimeMillis(currentTimeMillis + hours);
                        chapterRoot.setChaPos(bookChapter.getCurrIndex());
                        chapterRoot.id = book_bean._id;
                        chapterRoot.setChaUrl(bookChapter.num);
                        // Content is cached under book id and chapter index before the i == j
                        // check, so a preloaded chapter is found by hasChapter on a later call.
                        BookCache.writeChapter(bookChapter.getId(), bookChapter.getCurrIndex(), bookChapter.getDurChapterName(), chapterRoot.getDurChapterContent());
                        String currentTag = tag;
                        if (i == j) {
                            // formatParagraphs joins the chapter name with the content, and the
                            // sentence split is taken from that same formatted text.
                            String content = ArraysKtBase.formatParagraphs(chapterRoot.getDurChapterContent(), bookChapter.getDurChapterName());
                            ChapterView chapterView = ChapterPresenter.this.view;
                            if (chapterView != null) {
                                boolean first = isFirst;
                                int index = j;
                                chapterView.contentLoaded(first, index, content, ArraysKtBase.splitSentences(content),autoPlay);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (i == j) {
                            ChapterView chapterView = ChapterPresenter.this.view;
                            if (chapterView != null) {
                                boolean first = isFirst;
                                StringBuilder withBuilder = new StringBuilder("onError:").append(e.getMessage());
                                chapterView.contentFail(first, withBuilder.toString(), showError);
                            }
                        }
                    }
                };
                // The request runs on the io scheduler and the callbacks run on the main thread,
                // so view calls from this branch happen there.
                recommendObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            }

        }
    }


}
