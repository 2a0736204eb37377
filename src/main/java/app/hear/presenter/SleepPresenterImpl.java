/*
 * Fetches the sleep list from the server on an IO thread and hands it to the view on the main
 * thread, or calls showError on failure; nothing is cached, so each call goes to the network.
 */
package app.hear.presenter;

import androidx.annotation.NonNull;

import app.hear.base.BasePresenter2;
import app.hear.presenter.SleepPresenter;
import app.hear.contract.SleepView;
import app.bitmap.ResultSubscriber;
import app.network.ApiService;
import app.network.BookApi;
import com.zalratec.bookhear.beans.sleep.SleepRoot;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SleepPresenterImpl extends BasePresenter2<SleepView> implements SleepPresenter {
    @Override
    public void loadSleepList() {
        // Each call builds a new Retrofit instance through BookApi and starts a separate request.
        new BookApi().createRetrofit("https://api.audiobook.example").create(ApiService.class).getSleepRoot()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<SleepRoot>() {
            @Override
            public void onError(@NonNull Throwable e) {
                view.showError();
            }

            @Override
            public void onNext(@NonNull SleepRoot root) {
                view.showSleepList(root);
            }
        });
    }

    @Override
    public void detachView() {}
}
