/*
 * Fetches a category book list for a gender value and hands it to the view. loadCategory builds
 * the API service and runs getHotList on the io scheduler, then delivers the outcome on the
 * Android main thread, where the anonymous subscriber calls showBookList on success or onLoadError
 * on failure.
 */
package app.hear.presenter;

import androidx.annotation.NonNull;

import com.zalratec.bookhear.beans.leibie.LeibieBookList;

import app.hear.base.BasePresenter2;
import app.bitmap.ResultSubscriber;
import app.hear.contract.CategoryContract;
import app.hear.contract.DailyBookView;
import app.network.ApiService;
import app.network.BookApi;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CategoryPresenter extends BasePresenter2<DailyBookView> implements CategoryContract {

    /**
     * Left empty; the subscriber below is not stored, so nothing is disposed here.
     */
    @Override
    public void detachView() {

    }

    @Override
    public void loadCategory(int gender) {
        BookApi    bookApi = new BookApi();
        ApiService service = bookApi.createRetrofit("https://api.example").create(ApiService.class);
        Observable<LeibieBookList> recommendObservable = service.getHotList(gender);
        ResultSubscriber observer = new ResultSubscriber() {

            @Override
            public void onNext(@NonNull Object bookList) {
                // ResultSubscriber delivers Object; this cast matches the LeibieBookList type of
                // the observable built above.
                LeibieBookList leibieBookList = (LeibieBookList) bookList;
                view.showBookList(leibieBookList);
            }

            @Override
            public void onError(@NonNull Throwable error) {
                view.onLoadError();
            }
        };
        recommendObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
