/*
 * Loads a reading recommendation list by type, from cache first and then from the server. onNext
 * only keeps the response in commendList; onComplete shows it and writes it to the disk cache
 * under READCOMMEND plus the type. A failure shows the cached list, or calls onDataEmpty when
 * there was none.
 */
package app.hear.presenter;

import androidx.annotation.NonNull;

import app.hear.base.BasePresenter2;
import app.hear.cache.CacheManager;
import app.hear.contract.ReadCommendPresenter;
import app.hear.contract.ReadCommendView;
import app.network.ApiService;
import app.network.BookApi;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.ReadCommendlist;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class ReadCommendPresenterImpl extends BasePresenter2<ReadCommendView> implements ReadCommendPresenter {
    public ReadCommendlist commendList;

    @Override
    public void loadReadCommend(int type) {
        // Key example: type 3 gives READCOMMEND3, the same key onComplete writes.
        ReadCommendlist commendlist = (ReadCommendlist) CacheManager.get(TingShuApp.instance).getAsObject("READCOMMEND" + type);
        commendList = commendlist;
        if (commendlist != null) {
            if (view != null) {
                view.showBooks(commendlist);
            }
        }
        new BookApi().createRetrofit("https://api.audiobook.example").create(ApiService.class).getReadRecommend(type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReadCommendlist>() {
            @Override
            public void onComplete() {
                ReadCommendlist cached = commendList;
                if (cached != null) {
                    if (view != null) {
                        view.showBooks(cached);
                        // The cache write sits inside the view check, so with no view the fresh
                        // list stays in the field but is not written to disk.
                        CacheManager.get(TingShuApp.instance).put("READCOMMEND" + type, commendList);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ReadCommendlist cached = commendList;
                if (cached == null) {
                    // Having no list at all is reported as empty data rather than as an error.
                    view.onDataEmpty();
                } else {
                    view.showBooks(cached);
                }
                e.getMessage();
            }

            @Override
            public void onNext(ReadCommendlist commendlist) {
                Objects.toString(commendlist);
                commendList = commendlist;
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {}
        });
    }

    @Override
    public void detachView() {}
}
