/*
 * Loads a page of books for a tag, keyword and sort order from the network and passes the result
 * to the attached TagBookView. Before each request, any cached copy for the same tag, keyword and
 * sort is read into tagBooks. That copy is only used if the request fails. A loading flag drops
 * calls that overlap a request still in progress. A fresh non-silent result is written back to the
 * cache, and every subscription is collected so detachView can dispose it.
 */
package app.hear.presenter;

import androidx.annotation.NonNull;

import app.hear.base.BasePresenter2;

import app.hear.cache.CacheManager;

import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.leibie.LeiBieBook;
import com.zalratec.bookhear.beans.leibie.LeiBieBookParent;

import app.player.ApiConstants;
import app.hear.util.StringUtils;

import contract.TagBookPresenter;
import contract.TagBookView;

import app.bitmap.ResultSubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.network.ApiService;
import app.network.BookApi;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BookTagPresenter extends BasePresenter2<TagBookView> implements TagBookPresenter {
    /**
     * Holds the latest list for the current request: first the cached copy read at its start, then
     * the network result once onNext runs.
     */
    public LeiBieBookParent tagBooks;

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * Set when a request starts and cleared in onNext or onError, so at most one request is in
     * progress at a time.
     */
    public boolean loading;

    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returns true when parent is null, its data list is null, or that list has no elements.
     */
    public static boolean isEmptyParent(BookTagPresenter presenter, LeiBieBookParent parent) {
        if (parent != null) {
            List<LeiBieBook> data = parent.data;
            if (data != null && !data.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void loadTagBooks(int id, String keyword, String sort, int page, int numbers, boolean isSilently) {
        // A call made while a request is still in progress is ignored, not queued.
        if (loading) {
            return;
        }
        loading = true;
        tagBooks = null;
        String sortKey = StringUtils.encode(sort);
        String encodedKeyword = StringUtils.encode(keyword);

        // The key joins the tag id, the encoded keyword and the encoded sort, in that order. Page
        // and page size are not part of it, so every page for the same query reads and writes the
        // same entry.
        String cacheKey = "KEY_TAGBOOKS" + id + encodedKeyword + sortKey;

        // The cached copy is not shown to the view here; it is only used as a fallback in onError.
        tagBooks = (LeiBieBookParent) CacheManager.get(TingShuApp.instance).getAsObject(cacheKey);

        BookApi api = new BookApi();

        ApiService apiService = api.createRetrofit("https://books.example").create(ApiService.class);

        // The encoded sort is passed before the encoded keyword, the reverse of the order used in
        // the cache key.
        Observable<LeiBieBookParent> booksObservable = apiService.getTagBooks(id, sortKey, encodedKeyword, page, numbers, ApiConstants.TOKEN);

        booksObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<LeiBieBookParent>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Collected so detachView can dispose the request while it is still
                        // running.
                        disposables.add(d);
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        loading = false;
                        // If the request fails and there is no cached data, the error state is
                        // shown. If there is cached data and the load is not silent, it is shown
                        // as the result. A silent load with cached data only stops the refresh
                        // indicator.
                        if (isEmptyParent(BookTagPresenter.this, tagBooks)) {
                            view.showErrorState();
                        } else if (!isSilently) {
                            // The second argument tells the view whether this is the first page
                            // (page 0).
                            view.onBooksLoaded(tagBooks, page == 0);
                        } else {
                            view.stopRefreshing();
                        }
                    }

                    @Override
                    public void onNext(@NonNull LeiBieBookParent parent) {
                        tagBooks = parent;
                        // Only a non-silent load shows the empty state and writes the cache. A
                        // silent load hands even an empty result straight to the view and does not
                        // cache it.
                        if (!isSilently) {
                            if (isEmptyParent(BookTagPresenter.this, parent)) {
                                view.showEmptyState();
                            } else {
                                view.onBooksLoaded(tagBooks, page == 0);
                            }
                            // cache the loaded result
                            CacheManager.get(TingShuApp.instance).put(cacheKey, tagBooks);
                        } else {
                            view.onBooksLoaded(parent, page == 0);
                        }
                        // Cleared only after the view callbacks and the cache write have run.
                        loading = false;
                    }
                });
    }

    @Override
    public void detachView() {
        // After dispose, the RxJava CompositeDisposable disposes anything added later right away,
        // so a request started on this presenter afterwards would be cancelled as soon as it
        // subscribes.
        disposables.dispose();
    }
}
