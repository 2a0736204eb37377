/*
 * Loads the hot-search data for a type, showing the cached copy at once and then fetching from the
 * server. onNext replaces searchHot and writes it to the cache on the main thread; onComplete
 * shows searchHot unless its data is null. On failure a cached copy with data is shown; otherwise
 * onLoadError is called.
 */
package app.hear.presenter;

import app.hear.base.BasePresenter2;
import app.hear.cache.CacheManager;
import app.hear.presenter.SearchHotPresenter;
import app.hear.contract.SearchHotView;
import app.network.ApiService;
import app.network.BookApi;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.searching.SearingHot;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SearchHotPresenterImpl extends BasePresenter2<SearchHotView> implements SearchHotPresenter {
    public SearingHot searchHot;

    @Override
    public void loadSearchHot(int type) {
        SearingHot hot = (SearingHot) CacheManager.get(TingShuApp.instance).getAsObject("KEY_SEARCHING" + type);
        searchHot = hot;
        if (hot != null) {
            view.onHotDataLoaded(hot);
        }
        new BookApi().createRetrofit("https://api.audiobook.example").create(ApiService.class).getSearchHot(type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearingHot>() {
            @Override
            public void onComplete() {
                SearingHot current = searchHot;
                if (current.data == null) {
                    return;
                }
                // Shows whatever searchHot holds: the fresh response, or the cached copy if no
                // onNext arrived.
                view.onHotDataLoaded(current);
            }

            @Override
            public void onError(Throwable e) {
                SearingHot cached = searchHot;
                if (cached != null && cached.data != null) {
                    view.onHotDataLoaded(cached);
                } else {
                    view.onLoadError();
                }
            }

            @Override
            public void onNext(SearingHot hot) {
                searchHot = hot;
                // The raw response is cached even when its data is null; loadSearchHot shows such
                // an entry at startup, while onComplete and onError skip it.
                CacheManager.get(TingShuApp.instance).put("KEY_SEARCHING" + type, hot);
            }

            @Override
            public void onSubscribe(Disposable disposable) {}
        });
    }

    @Override
    public void detachView() {}
}
