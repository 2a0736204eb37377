/*
 * Sends two requests that keep no state: a full search for a keyword and a suggestion lookup for
 * partial input. Neither caches or stores results; each success goes to the view with the keyword
 * it was made for, and each failure calls its own error method. Requests are not tracked or
 * cancelled, so a slower earlier request can answer after a later one, and the keyword passed back
 * shows which input a result belongs to.
 */
package app.hear.presenter;

import app.hear.base.BasePresenter2;
import app.hear.contract.SearchPresenter;
import app.hear.contract.SearchView;
import app.player.ApiConstants;
import app.network.ApiService;
import app.network.BookApi;
import com.zalratec.bookhear.beans.searching.AutoMind;
import com.zalratec.bookhear.beans.searching.SearchingParent;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SearchPresenterImpl extends BasePresenter2<SearchView> implements SearchPresenter {
    @Override
    public void search(String keyword) {
        new BookApi().createRetrofit("https://api.audiobook.example").create(ApiService.class)
                .searchBooks(keyword, ApiConstants.APP_VERSION).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SearchingParent>() {
            @Override
            public void onComplete() {}

            @Override
            public void onError(Throwable e) {
                view.showSearchError();
            }

            @Override
            public void onNext(SearchingParent parent) {
                // The result goes to the view as received, with no empty or null check.
                view.showSearchResult(parent, keyword);
            }

            @Override
            public void onSubscribe(Disposable disposable) {}
        });
    }

    @Override
    public void detachView() {}

    @Override
    public void loadAutoMind(String keyword) {
        new BookApi().createRetrofit("https://api.audiobook.example").create(ApiService.class)
                .getAutoMind(keyword, ApiConstants.APP_VERSION).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AutoMind>() {
            @Override
            public void onComplete() {}

            @Override
            public void onError(Throwable e) {
                view.showAutoMindError();
            }

            @Override
            public void onNext(AutoMind mind) {
                // keyword is captured from the call, e.g. typing ab and then abc gives two
                // showAutoMind calls in the order the replies arrive.
                view.showAutoMind(mind, keyword);
            }

            @Override
            public void onSubscribe(Disposable disposable) {}
        });
    }
}
