/*
 * Drives a book's chapter screen. It resolves the book from an intent key, gets its chapter list
 * from the local store or the network, and fetches chapter content with a small look-ahead. It
 * also queues downloads and sends read-progress records. The book and chapters fields are shared
 * by every method and by the helper tasks that receive this presenter. book must be set, through
 * setBook or loadFromIntent, before load, preloadChapters or the download methods do anything
 * useful. View callbacks from network results run on the main thread.
 */
package app.hear.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.BackgroundRunner;

import app.hear.base.BasePresenter2;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.beans.hear.ChapterListParent;
import com.zalratec.bookhear.beans.hear.ChapterRoot;
import com.zalratec.bookhear.beans.send.SendParent;
import com.zalratec.bookhear.beans.send.SendResponse;
import com.zalratec.bookhear.utils.AppUtils;

import app.player.ArraysKtBase;
import app.player.ShelfTask;

import contract.TingShuView;
import contract.TingShuPresenter;

import app.bitmap.BookCache;
import app.bitmap.CacheHolder;
import app.bitmap.BookShelf;
import app.bitmap.DbInsertTask;
import app.bitmap.ResultSubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import app.dispatch.RunnableTask;

import jobs.ChapterCacheRunnable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.network.BookApi;

import app.dispatch2.TaskRunnable;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChapterListPresenter extends BasePresenter2<TingShuView> implements TingShuPresenter {
    public String tag = "TingShuPresenter";

    @Override
    public void setBook(HearBook myBook) {
        this.book = myBook;
    }

    @Override
    public HearBook getBook() {
        return book;
    }
    @Override
    public List<BookChapter> getChapters() {
        return chapters;
    }
    @Override
    public void setChapters(List<BookChapter> chapters) {
        this.chapters = chapters;
        // Replacing the list also saves it in the background through DbInsertTask, the same call
        // loadChapterList makes after a successful fetch.
        AsyncTask.execute(new DbInsertTask(chapters,1));
    }

    public HearBook book;
    public List<BookChapter> chapters = new ArrayList<>();
    @Override
    public int getCount() {
        // Guards against setChapters having stored null.
        return chapters==null ? 0 : chapters.size();
    }
    public CompositeDisposable disposables = new CompositeDisposable();


    @Override
    public void loadFromIntent(Intent i) {
        String stringExtra = i.getStringExtra("BKKEY");
        if (!TextUtils.isEmpty(stringExtra)) {
            // The extra is a key into the in-memory registry. An unknown key leaves book null,
            // which is passed to onBookChanged before load is skipped.
            book = (HearBook) CacheHolder.getInstance().cache.get(stringExtra);
            view.onBookChanged(book);
        }
        if (book != null) {
            load();
        }
    }

    @Override
    public void load(){
        if (book==null) return;
        if (book._id==null) return;
        // The locally stored chapters are read first; the branches below decide whether they are
        // used as they are or replaced from the network.
        chapters = BookCache.queryChapters(book.get_id());
        boolean isOnShelf = BookShelf.isOnShelf(book._id);
        // The view's busy flag receives whether the book is on the shelf.
        this.view.setBusy(isOnShelf);
        view.setBookTitle(book.xsName);
        BookCache.touchReadTime(book);
        if (book!=null) BackgroundRunner.execute(new ShelfTask(book, 0));
        // willClearCache hands the work to TaskRunnable. hasUp always refetches the list.
        // Otherwise the local chapters are used if there are any, and realSize is set to their
        // count before the view gets them; an empty local list falls back to the network.
        if (book.willClearCache) {
            // load background
            AsyncTask.execute(new TaskRunnable(this));
        }else if (book.hasUp){
            loadChapterList();
        } else {
            if (chapters==null || chapters.isEmpty()) {
                loadChapterList();
            } else {
                book.realSize = chapters.size();
                view.onBookLoaded(book,chapters);
            }
        }
    }

    @Override
    public void detachView() {
        // clear, unlike dispose, leaves the composite usable, so a later load can still register
        // subscriptions.
        disposables.clear();
    }

    @Override
    public void downloadChapters(int start, int end) {
        AppUtils .showToast(R.string.slJXq5WXI9t);
        downloadChapters(new DownloadTask(this, start, end));
    }

    @Override
    public void uploadReadRecords(List<HearBook> books, boolean orCancel){
        // Builds one record per book, with its saved progress position as the chapter and type 1
        // when orCancel is set, 0 otherwise. A null or empty list still sends an empty batch. The
        // response and any error are ignored, and the subscription is not kept.
        ArrayList<SendParent> sendParent = new ArrayList<>();
        if (books!=null&&!books.isEmpty()) {
            for (HearBook b : books) {
                SendParent sp = new SendParent();
                sp.zs_id = b._id;
                sp.chapter = ArraysKtBase.loadBookProgress(sp.zs_id).current;
                sp.type = orCancel ? 1 : 0;
                sendParent.add(sp);
            }
        }

        new BookApi().sendMarkup(sendParent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<SendResponse>(){
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }


                    @Override
                    public void onNext(@NonNull SendResponse res) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }



                });
    }



    @Override
    public void preloadChapters(int start,boolean first) {

        // Fetches up to four chapters starting at start, capped at realSize. For example, start 10
        // with realSize 12 covers 10 and 11. The first is loaded at once and the others are posted
        // with the same 500 ms delay. Every call passes start as the target, so only that chapter
        // reaches the view.
        for (int i=start;i<Math.min(start+4,book.realSize);i++) {
            if (i>start){
                Runnable r = new DelayedChapterLoad(this, i, start);
                BackgroundRunner.handler.postDelayed(r,500);
            } else {
                loadChapter(i,start, first);
            }
        }
    }

    @Override
    public void cacheChapters() {
        if (book==null)return;
        AsyncTask.execute(ChapterCacheRunnable.INSTANCE);
    }

    @Override
    public void downloadChapters(ChapterTask task) {
        if (book==null)return;
        AsyncTask.execute(new RunnableTask(this, task));
    }

    @SuppressLint("DefaultLocale")
    public void loadChapter(int index, int target,boolean first) {
        // The lock covers only the checks and the start of the request; the callbacks run later on
        // the main thread, outside it.
        synchronized (this) {
            if (index >= chapters.size()) return;
            if (book == null) return;
            if (chapters.size()<=0) return;
            BookChapter chapter = chapters.get(index);
            boolean connected = AppUtils.isNetworkConnected();
            // A stored chapter counts as cached only while the network is connected. Offline, a
            // request is still made, and onError then falls back to the stored copy if there is
            // one.
            boolean cached = connected && BookCache.hasChapter(chapters.get(index));
            if (!cached) {
                new BookApi().getSignedChapter(chapter.num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<ChapterRoot>() {
                    @Override
                    public void onNext(@NonNull ChapterRoot chapterRoot) {
                        // Marks the fetched content with a time one hour from now.
                        long atMillis = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1);
                        chapterRoot.setTimeMillis(atMillis);
                        chapterRoot.setChaPos(chapter.getCurrIndex());
                        chapterRoot.id = book._id;
                        chapterRoot.setChaUrl(chapter.num);
                        // Stores the content under the book id, chapter position and chapter name,
                        // so later hasChapter checks find it.
                        BookCache.writeChapter(chapter.getId(), chapter.getCurrIndex(), chapter.getDurChapterName(), chapterRoot.getDurChapterContent());
                        // Chapters preloaded beside the target are only stored; only the target
                        // opens in the view.
                        if (index==target) {
                            view.onChapterClick(chapterRoot.getChaPos(), book);
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // When the fetch fails, a previously stored chapter is still opened; the
                        // failure is only reported when there is nothing to fall back on.
                        if (BookCache.hasChapter(chapter)){
                            if (index==target) {
                                view.onChapterClick(target, book);
                            }
                        }else{
                            if (index==target)
                                view.onLoadFailed(first);
                        }
                    }
                });
            }else{
                if (index==target)
                view.onChapterClick(target, book);
            }
        }

    }
    /**
     * Fetches the full chapter list for book. It turns each chapter's num into a full address,
     * stamps positions, persists the list and clears the flags that forced the refetch. Failures
     * fall back to whatever chapters are already held.
     */
    public void loadChapterList() {
        // load in io
        new BookApi().getBookChapters(book)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<ChapterListParent>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ChapterListParent res) {

                        if (res.data == null) {
                            view.onLoadFailed(false);
                        }else {
                            // The server's message is used when present, otherwise a built-in
                            // string, and it is only shown when code is non-zero.
                            String msg = (TextUtils.isEmpty(res.msg)? TingShuApp.getStringById(R.string.ZTRH):res.msg);
                            if (res.code != 0) {
                                AppUtils.showToastMessage(msg);
                                view.showEmptyState();
                            } else {
                                chapters = res.data.chapterCon;
                                for (int i = 0; i < chapters.size(); i++) {
                                    BookChapter chapter = chapters.get(i);
                                    // Each num is prefixed with the list's chapterUrl. For
                                    // example, chapterUrl "a/" and num "3" become "a/3", the value
                                    // later passed to getSignedChapter.
                                    chapter.num = res.data.chapterUrl + chapter.num;
                                }
                                if (chapters.isEmpty()) {
                                    view.onLoadFailed(false);
                                } else {
                                    String x = tag;
                                    book.realSize = chapters.size();
                                    // Each chapter gets the book id and its list position, which
                                    // loadChapter later uses as the stored position and the
                                    // position shown.
                                    for (int i = 0; i < chapters.size(); i++) {
                                        BookChapter chapter = chapters.get(i);
                                        chapter.setId(book._id);
                                        chapter.setCurrIndex(i);
                                    }
                                    // With both flags cleared, the next load takes the
                                    // stored-chapter branch and skips the network.
                                    book.hasUp = false;
                                    book.willClearCache = false;
                                    chapters = chapters;
                                    AsyncTask.execute(new DbInsertTask(chapters,1));
                                    // The view only gets the book when it has a title; otherwise
                                    // it is treated as a load failure.
                                    if (book == null||TextUtils.isEmpty(book.xsName)){
                                        view.onLoadFailed(false);
                                    } else {
                                        view.onBookLoaded(book, chapters);
                                    }
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        String x = tag;
                        String y= t.getMessage();
                        // A failed refresh still shows the chapters already held, for example
                        // those read from the store in load; the error screen appears only when
                        // there are none.
                        if (chapters==null || chapters.isEmpty()) {
                            view.showLoadError();
                        } else {
                            // show chapters
                            view.onBookLoaded(book, chapters);
                        }
                    }
                });
    }

    /**
     * A unit of work passed to downloadChapters(ChapterTask) and handed to RunnableTask on a
     * background thread. DownloadTask is the implementation used by the range overload.
     */
    public interface ChapterTask {

        void run();
    }
}
