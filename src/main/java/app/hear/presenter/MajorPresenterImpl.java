/*
 * Loads the home recommendation data for a type, from cache first and then from the server. onNext
 * only stores and caches the response; the view is updated in onComplete, which shows whatever
 * majorParent holds. A successful request therefore shows fresh data once, and after a cache hit
 * the view may see data twice: the cached copy at once, then the fresh copy on completion.
 */
package app.hear.presenter;

import app.hear.base.BasePresenter2;
import app.hear.cache.CacheManager;
import app.hear.presenter.MajorPresenter;
import app.hear.contract.MajorView;
import app.player.ApiConstants;
import app.network.ApiService;
import app.network.BookApi;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.major.MajorParent;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MajorPresenterImpl extends BasePresenter2<MajorView> implements MajorPresenter {
    public MajorParent majorParent;

    @Override
    public void loadMajor(int type) {
        // The key is KEY_MAJROLIST followed by the type, e.g. type 2 gives KEY_MAJROLIST2, the
        // same key onNext writes.
        MajorParent parent = (MajorParent) CacheManager.get(TingShuApp.instance).getAsObject("KEY_MAJROLIST" + type);
        majorParent = parent;
        if (parent != null) {
            view.onMajorDataLoaded(parent);
        }
        new BookApi().createRetrofit("https://api.audiobook.example").create(ApiService.class)
                .getHomeRecommend(type, ApiConstants.APP_VERSION).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MajorParent>() {
            @Override
            public void onComplete() {
                // If the stream completes without onNext, this shows the cached copy again; the
                // null check on view keeps the call from running with no view set.
                MajorParent cached = majorParent;
                if (cached != null) {
                    if (view != null) {
                        view.onMajorDataLoaded(cached);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                MajorParent cached = majorParent;
                if (cached == null) {
                    // With neither cache nor response there is nothing to show, so the error state
                    // is used.
                    view.showMajorLoadError();
                } else {
                    view.onMajorDataLoaded(cached);
                }
            }

            @Override
            public void onNext(MajorParent parent) {
                majorParent = parent;
                CacheManager.get(TingShuApp.instance).put("KEY_MAJROLIST" + type, majorParent);
            }

            @Override
            public void onSubscribe(Disposable disposable) {}
        });
    }

    @Override
    public void detachView() {}
}
