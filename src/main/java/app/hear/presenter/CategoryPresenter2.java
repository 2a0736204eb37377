/*
 * Loads the category list and one filtered book list, each by reading a disk-cached copy and then
 * asking the server through Retrofit on an IO thread, with results handled on the main thread. The
 * category list and the current book list are kept in fields so that the error callbacks can fall
 * back to them. The loading flag lets only one book request run at a time. Both loaders add their
 * subscriptions to one CompositeDisposable, which detachView disposes.
 */
package app.hear.presenter;

import androidx.annotation.NonNull;

import app.hear.base.BasePresenter2;
import app.hear.cache.CacheManager;
import app.hear.contract.LeiBieBookPresenter;
import app.hear.contract.LeiBieBookView;
import app.bitmap.ResultSubscriber;
import app.player.ApiConstants;
import app.hear.util.StringUtils;
import app.network.ApiService;
import app.network.BookApi;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.leibie.LeiBieBook;
import com.zalratec.bookhear.beans.leibie.LeibieBookList;
import com.zalratec.bookhear.beans.leibie.LeibieList;
import com.zalratec.bookhear.beans.leibie.LeibieParent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CategoryPresenter2 extends BasePresenter2<LeiBieBookView> implements LeiBieBookPresenter {
    /**
     * Last category list seen, whether from cache or from the server; onError replays it instead
     * of showing an error.
     */
    public LeibieList leibieList;
    /**
     * Book list for the current request: reset to null when loadBooks starts, filled from the
     * cache entry for the filter key, then replaced by the server result.
     */
    public LeibieBookList bookList;
    /**
     * True from the start of loadBooks until onNext finishes or onError runs; while it is set,
     * further loadBooks calls return at once.
     */
    public boolean loading;
    /**
     * Holds the subscriptions of both loaders; once detachView has disposed it, any later add is
     * disposed straight away.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * A null list, a null data field and an empty data list all count as empty; the presenter
     * argument is not read.
     */
    public static boolean isEmpty(CategoryPresenter2 presenter, LeibieBookList list) {
        if (list != null) {
            List<LeiBieBook> data = list.data;
            if (data != null && !data.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void loadCategoryList() {
        // Show the cached list first, then refresh it from the server.
        LeibieList list = (LeibieList) CacheManager.get(TingShuApp.instance).getAsObject("KEY_LEIBIE");
        leibieList = list;
        if (list != null) {
            view.onListLoaded(list);
        }
        // The request runs even when a cached list was just shown, so the view can get
        // onListLoaded twice: once from cache and once from the server.
        new BookApi().createRetrofit("https://api.audiobook.example").create(ApiService.class)
                .getCategoryRelation(ApiConstants.APP_VERSION).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<LeibieParent>() {
            @Override
            public void onError(@NonNull Throwable e) {
                // Falls back to the list shown from cache, so a start with no network but a stored
                // copy still fills the list.
                LeibieList cached = leibieList;
                if (cached == null) {
                    view.showListError();
                } else {
                    view.onListLoaded(cached);
                }
            }

            @Override
            public void onNext(@NonNull LeibieParent parent) {
                LeibieList list = leibieList = parent.data;
                view.onListLoaded(list);
                // The cache is written after the view update, and the next loadCategoryList starts
                // from this copy.
                CacheManager.get(TingShuApp.instance).put("KEY_LEIBIE", leibieList);
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                disposables.add(disposable);
            }
        });
    }

    @Override
    public void detachView() {
        disposables.dispose();
    }

    @Override
    public void loadBooks(int type, String category, String sort, String status, int start, int limit,
                          boolean loadMore) {
        // Overlapping calls are dropped, e.g. a second page request while the first is in flight;
        // the dropped call gets no callback.
        if (loading) {
            return;
        }
        loading = true;
        bookList = null;
        // The encoded values serve both as the cache key parts and as request parameters, so the
        // same filter always maps to the same key.
        String encodedCategory = StringUtils.encode(category);
        String encodedSort = StringUtils.encode(sort);
        String encodedStatus = StringUtils.encode(status);
        // Example: type 1 with category, sort and status encoding to a, b and c gives
        // KEY_LEIBIEBOOKS_1_a_b_c; start and limit are not in the key, so all pages share one
        // entry.
        String key = "KEY_LEIBIEBOOKS_" + type + "_" + encodedCategory + "_" + encodedSort + "_" + encodedStatus;
        // The cached copy is not shown here; it is only used as the fallback when the request
        // fails.
        bookList = (LeibieBookList) CacheManager.get(TingShuApp.instance).getAsObject(key);
        new BookApi().createRetrofit("https://api.audiobook.example").create(ApiService.class)
                .getCategoryBooks(type, encodedCategory, encodedSort, encodedStatus, start, limit,
                        ApiConstants.APP_VERSION)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<LeibieBookList>() {
            @Override
            public void onError(@NonNull Throwable e) {
                loading = false;
                // With no usable list an error is shown; otherwise a fresh load shows the cached
                // list, and a load-more only ends the refresh.
                if (isEmpty(CategoryPresenter2.this, bookList)) {
                    view.showBooksError();
                } else if (!loadMore) {
                    // The second argument is start == 0, which is true only for the first page.
                    view.onBooksLoaded(bookList, start == 0);
                } else {
                    view.finishRefresh();
                }
            }

            @Override
            public void onNext(@NonNull LeibieBookList list) {
                bookList = list;
                // For a fresh load an empty result shows the empty state; a load-more passes even
                // an empty page on to the view.
                if (!loadMore) {
                    if (isEmpty(CategoryPresenter2.this, list)) {
                        view.showBooksEmpty();
                    } else {
                        view.onBooksLoaded(bookList, start == 0);
                    }
                } else {
                    view.onBooksLoaded(list, start == 0);
                }
                // Only the first page of a fresh load is cached.
                if (!loadMore && start == 0) {
                    // Empty results are never written, so a cached first page with books is not
                    // overwritten by an empty one.
                    if (!isEmpty(CategoryPresenter2.this, bookList)) {
                        CacheManager.get(TingShuApp.instance).put(key, bookList);
                    }
                }
                // Cleared only after the result has been shown and cached.
                loading = false;
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                disposables.add(disposable);
            }
        });
    }
}
