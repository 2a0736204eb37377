/*
 * Loads the user's shelf and uploads reading progress. Before the RECOMMENDONCE flag is set, it
 * fetches a recommended shelf and hands the reply to HearParentObserver. Once the flag is set, it
 * reads the stored shelf and asks the server for updates to those books. UpdateObserver then
 * applies the updates and redisplays through loadLocalShelf. The books and parent fields are
 * shared with those observers, which read and write them on the main thread.
 */
package app.hear.presenter;

import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.HearParent;
import com.zalratec.bookhear.beans.UpdateParent;
import com.zalratec.bookhear.beans.send.SendParent;
import com.zalratec.bookhear.beans.send.SendResponse;

import java.util.ArrayList;
import java.util.List;

import app.hear.base.BasePresenter2;
import app.bitmap.BookShelf;
import app.bitmap.ResultSubscriber;
import app.hear.contract.CollectPresenter;
import app.hear.contract.CollectView;
import app.network.ApiService;
import app.network.BookApi;
import app.network.DeviceIdHolder;
import app.player.ApiConstants;
import app.player.ArraysKtBase;
import app.player.AppSettings;
import app.player.PrefsHolder;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ShelfPresenter extends BasePresenter2<CollectView> implements CollectPresenter {
    /**
     * Latest shelf list; written here, by HearParentObserver and by loadLocalShelf, and read by
     * UpdateObserver when an update request fails.
     */
    public List<HearBook> books;
    /**
     * Recommendation response kept between HearParentObserver's onNext and onComplete.
     */
    public HearParent parent;

    @Override
    public void loadShelf() {
        // set once the recommended default shelf has been loaded
        boolean recommendLoaded = PrefsHolder.getInstance().prefs.getBoolean("RECOMMENDONCE", false);
        // The gender argument is 1 when isSexMan is false and 0 otherwise; it is sent with the
        // device id and the app key.
        if (!recommendLoaded) {
            BookApi bookApi = new BookApi();
            Observable<HearParent> recommendObservable =
                    bookApi.createRetrofit("https://api.example").create(ApiService.class)
                    .getNewUserRecommend(!AppSettings.isSexMan() ? 1 : 0, DeviceIdHolder.getDeviceId(),
                                         ApiConstants.appKey);
            Observer<HearParent> observer = new HearParentObserver(this);
            recommendObservable.subscribeOn(Schedulers.io())
                                          .observeOn(AndroidSchedulers.mainThread())
                                          .subscribe(observer);
            return;
        }
        List<HearBook> shelfBooks = BookShelf.getShelfBooks();
        books = shelfBooks;
        if (shelfBooks != null && !shelfBooks.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < shelfBooks.size(); i++) {
                HearBook book = shelfBooks.get(i);
                // Selection marks are cleared on every stored book before the list is shown again.
                book.check = false;
                // Builds a comma-separated list of ids with no trailing comma; for example, ids a,
                // b and c give "a,b,c".
                if (i == shelfBooks.size() - 1) {
                    sb.append(book._id);
                } else {
                    sb.append(book._id);
                    sb.append(",");
                }
            }
            BookApi bookApi = new BookApi();
            Observable<UpdateParent> recommendObservable =
                    bookApi.createRetrofit("https://api.example").create(ApiService.class).checkUpdate("updated",
                                                                                                  sb.toString(),
                                                                                                  ApiConstants.appKey);
            // The observer keeps this list so it can still show it if the update request fails.
            UpdateObserver observer = new UpdateObserver(this,shelfBooks);
            recommendObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
            return;
        }
        // Reached for an empty or null shelf; no update request is made, and the view gets that
        // value as is.
        books = shelfBooks;
        view.showCollectList(books);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void uploadReadRecords(List<HearBook> filteredBooks, boolean isInForeground) {
        ArrayList<SendParent> sendParents = new ArrayList<>();
        if (!filteredBooks.isEmpty()) {
            for (HearBook book :
                    filteredBooks) {
                SendParent parent = new SendParent();
                parent.zs_id = book._id;
                parent.chapter = ArraysKtBase.loadBookProgress(parent.zs_id).current;
                parent.type = isInForeground ? 1 : 0;
                sendParents.add(parent);
            }
        }
        BookApi bookApi = new BookApi();
        Observable<SendResponse> recommendObservable = bookApi.sendMarkup(sendParents);
        // The reply is ignored and errors are dropped.
        ResultSubscriber observer = new ResultSubscriber() {
            @Override
            public void onNext(Object o) {
                SendResponse sendResponse = (SendResponse) o;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        };
        recommendObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);


    }

    @Override
    public void loadLocalShelf() {
        List<HearBook> shelfBooks = BookShelf.getShelfBooks();
        books = shelfBooks;
        view.showCollectList(shelfBooks);
    }

}
