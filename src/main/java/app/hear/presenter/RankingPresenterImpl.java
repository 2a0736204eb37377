/*
 * Loads one page of a ranking for a type, from cache first and then from the server, keyed by type
 * and page. onNext stores the response and hands the cache write to BackgroundRunner so that the
 * disk work leaves the main thread; onComplete then shows the stored ranking. A failure shows the
 * cached page, or calls onLoadFailed when none was loaded.
 */
package app.hear.presenter;

import app.hear.base.BasePresenter2;
import app.hear.cache.CacheManager;
import app.hear.contract.RankingPresenter;
import app.hear.contract.RankingView;
import app.util.BackgroundRunner;
import app.player.ApiConstants;
import app.network.ApiService;
import app.network.BookApi;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.ranking.RankingParent;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RankingPresenterImpl extends BasePresenter2<RankingView> implements RankingPresenter {
    public RankingParent rankingParent;

    @Override
    public void loadRanking(String type, int page) {
        // Type and page are joined without a separator, e.g. type hot and page 1 give
        // KEY_RANKINGhot1.
        RankingParent parent = (RankingParent) CacheManager.get(TingShuApp.instance).getAsObject("KEY_RANKING" + type + page);
        rankingParent = parent;
        // A cached ranking with null data is not shown here, though it still counts as a cached
        // copy in onError and onComplete.
        if (parent != null && parent.data != null) {
            view.onRankingLoaded(parent);
        }
        new BookApi().createRetrofit("https://api.audiobook.example").create(ApiService.class)
                .getRankings(type, page, ApiConstants.APP_VERSION).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RankingParent>() {
            @Override
            public void onComplete() {
                RankingParent cached = rankingParent;
                if (cached != null) {
                    if (view != null) {
                        view.onRankingLoaded(cached);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                RankingParent cached = rankingParent;
                if (cached == null) {
                    view.onLoadFailed();
                } else {
                    view.onRankingLoaded(cached);
                }
            }

            @Override
            public void onNext(RankingParent parent) {
                // The field is set before the write is queued; the queued task reads rankingParent
                // when it runs rather than capturing parent.
                rankingParent = parent;
                // Write the cache off the main thread.
                BackgroundRunner.execute(() -> CacheManager.get(TingShuApp.instance)
                        .put("KEY_RANKING" + type + page, rankingParent));
            }

            @Override
            public void onSubscribe(Disposable disposable) {}
        });
    }

    @Override
    public void detachView() {}
}
