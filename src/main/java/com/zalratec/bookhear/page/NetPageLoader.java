/*
 * Loads the book server's chapters for the reader's three chapter slots. requestChapter keeps
 * duplicate requests out through pendingIndexes and hands each chapter to a PageLoadEmitter on the
 * io scheduler. The emitter's result goes to a PageLoadTask on the single executor. loadChapter
 * fetches and stores a chapter, but only while its num is still listed in chapterUrls. The outcome
 * is posted to the main thread, where showFetched lays out the chapter in its slot if the reader
 * is still near it. stopLoading empties both lists, so queued fetches end without a request.
 * takeChapterList prepares a fetched chapter list and records the book's size.
 */
package com.zalratec.bookhear.page;

import android.os.Handler;
import android.os.Looper;

import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.beans.hear.ChapterListParent;
import com.zalratec.bookhear.beans.hear.ChapterRoot;
import com.zalratec.bookhear.ui.activity.TingShuActivity;

import app.bitmap.BookCache;
import app.bitmap.PageLoadEmitter;
import app.bitmap.PageLoadTask;
import app.network.BookApi;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The reader's page loader for books of the book server: a chapter that is not stored yet is
 * fetched in the background (one at a time on its executor) and laid out once it is stored.
 */
public class NetPageLoader extends PageLoader {
    public boolean chapterListLoaded;
    /**
     * The chapter list request on its way, if any.
     */
    public Disposable disposable;
    /**
     * The concurrent lists below are touched from the io scheduler, this executor and the main
     * thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Chapters asked for and not yet fetched.
     */
    public final List<Integer> pendingIndexes = new CopyOnWriteArrayList<>();
    /**
     * The addresses of the chapters being fetched.
     */
    public final List<String> chapterUrls = new CopyOnWriteArrayList<>();
    /**
     * The activity's callbacks, under the three roles the reader asks for them by.
     */
    public final Listener listener;
    /**
     * Results of background fetches are posted here, because layout and the listener's screen
     * belong to the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NetPageLoader(ContentPage pageView, HearBook book, TingShuActivity activity) {
        super(pageView, book, activity);
        listener = new Listener(activity);
        // When the view already has its size, ContentPage.onSizeChanged ran before this loader
        // existed, so the measure is taken now.
        if (pageView.isViewReady) {
            onSizeChanged(pageView.getWidth(), pageView.getHeight());
        }
    }

    /**
     * Gets the chapter list it is handed.
     */
    public Listener chapterListener() {
        return listener;
    }

    /**
     * Is told when a fetched chapter can be shown.
     */
    public Listener pageListener() {
        return listener;
    }

    /**
     * Is told when the chapter list cannot be had.
     */
    public Listener stateListener() {
        return listener;
    }

    /**
     * The position to open once the view has its size.
     */
    public void restore(int chapter, int page) {
        // Only sets the indexes; nothing is drawn or loaded here.
        chapterIndex = chapter;
        pageIndex = page;
    }

    /**
     * Asks for a chapter that is not stored: the check runs in the background, and the fetch, when
     * one is needed, on the executor.
     */
    public void requestChapter(int index) {
        // A chapter is asked for only once until it is fetched or its check fails, so repeated
        // calls are harmless.
        if (pendingIndexes.contains(index)) {
            return;
        }
        pendingIndexes.add(index);
        Observable.create(new PageLoadEmitter(this, index)).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object position) {
                        executor.execute(new PageLoadTask(NetPageLoader.this, (Integer) position));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Removing by Integer.valueOf removes the value; List.remove(int) would
                        // remove by position.
                        pendingIndexes.remove(Integer.valueOf(index));
                    }
                });
    }

    /**
     * Fetches the signed chapter and stores it; then, if the chapter is one of the three the
     * loader holds, lays it out again, or shows why it failed. A fetch that stopLoading called off
     * is skipped.
     */
    public void loadChapter(int index) {
        // The chapter list comes from the activity in host; chapter.num by then carries the prefix
        // that takeChapterList added.
        BookChapter chapter = ((TingShuActivity) host).getChapterList().get(index);
        // A num missing from chapterUrls means the fetch was not asked for or was called off by
        // stopLoading.
        if (!chapterUrls.contains(chapter.num)) {
            return;
        }
        String failure = null;
        try {
            // blockingFirst waits on this executor thread, so fetches run one after another.
            ChapterRoot root = new BookApi().getSignedChapter(chapter.num).blockingFirst();
            BookCache.writeChapter(chapter.getId(), chapter.getCurrIndex(), chapter.getDurChapterName(), root.getDurChapterContent());
        } catch (Exception e) {
            // String.valueOf turns a null message into "null", so every failure leaves error
            // non-null and shows as a failure.
            failure = String.valueOf(e.getMessage());
        }
        // The num and index are released on success and on failure alike, so the chapter can be
        // asked for again.
        updateChapterList(listHandle.REMOVE, chapter.num);
        pendingIndexes.remove(Integer.valueOf(index));
        final String error = failure;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A closed screen has a null callback, so a late result is dropped.
                if (listener.callback != null) {
                    showFetched(index, error);
                }
            }
        });
    }

    public final void showFetched(int index, String error) {
        // Slots 0, 1 and 2 hold the previous, current and next chapter. With chapterIndex 7,
        // chapter 8 lands in slot 2 and is laid out as the next chapter; chapter 10 gives slot 4
        // and is ignored, as the reader has moved on.
        int slot = index - chapterIndex + 1;
        if (slot < 0 || slot > 2) {
            return;
        }
        TxtChapter held = chapterSlots.get(slot).chapter;
        // A slot that already shows its chapter is not laid out again.
        if (held != null && held.status == TxtChapter.Status.FINISH) {
            return;
        }
        if (error != null) {
            TxtChapter failed = new TxtChapter(index);
            failed.setStatus(TxtChapter.Status.ERROR);
            failed.errorMessage = error;
            onChapterLoaded(this, failed);
        } else if (slot == 1) {
            loadCurrentChapter();
        } else if (slot == 2) {
            loadNextChapter();
        } else {
            loadPreviousChapter();
        }
    }

    /**
     * Also calls off the chapter fetches not yet started.
     */
    @Override
    public void stopLoading() {
        super.stopLoading();
        // Clearing chapterUrls makes every queued loadChapter return before it fetches anything.
        chapterUrls.clear();
        pendingIndexes.clear();
    }

    public void updateChapterList(listHandle handle, String url) {
        if (handle == listHandle.ADD) {
            chapterUrls.add(url);
        } else {
            chapterUrls.remove(url);
        }
    }

    /**
     * Takes a fetched chapter list as the presenter does: each num gets the list's address prefix,
     * each chapter the book's id and its place in the list. Null when the answer holds no
     * chapters.
     */
    public List<BookChapter> takeChapterList(ChapterListParent res) {
        // A non-zero code or an empty list gives null, and the book's size and chapterListLoaded
        // stay unchanged.
        if (res.code != 0 || res.data == null || res.data.chapterCon == null || res.data.chapterCon.isEmpty()) {
            return null;
        }
        List<BookChapter> chapters = res.data.chapterCon;
        for (int i = 0; i < chapters.size(); i++) {
            BookChapter chapter = chapters.get(i);
            // The entries are changed in place, so passing the same answer here twice would add
            // the prefix a second time.
            chapter.num = res.data.chapterUrl + chapter.num;
            chapter.setId(book._id);
            chapter.setCurrIndex(i);
        }
        // realSize is what atBookEnd measures the last chapter by.
        book.realSize = chapters.size();
        chapterListLoaded = true;
        return chapters;
    }

    public enum listHandle {
        ADD, REMOVE
    }

    /**
     * The screen a kind of result goes to; cleared when the screen closes, so a late result
     * reaches no closed screen.
     */
    public static final class Listener {
        public TingShuActivity callback;

        public Listener(TingShuActivity callback) {
            this.callback = callback;
        }
    }
}
