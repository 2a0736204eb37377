/*
 * Loads a book's intro for the view and uploads reading progress. loadIntro requests getBookInfo
 * with the app key on the io scheduler and keeps the response in the intro field. It shows that
 * intro on completion, or on error when an intro is already held. uploadReadRecords sends one
 * record per book with its saved chapter and ignores the reply.
 */
package app.hear.presenter;

import com.zalratec.bookhear.beans.BookIntro;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.send.SendParent;
import com.zalratec.bookhear.beans.send.SendResponse;

import java.util.ArrayList;
import java.util.List;

import app.hear.base.BasePresenter2;
import app.bitmap.ResultSubscriber;
import app.hear.contract.IntroContract;
import app.hear.contract.IntroView;
import app.network.ApiService;
import app.network.BookApi;
import app.player.ApiConstants;
import app.player.ArraysKtBase;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class IntroPresenter extends BasePresenter2<IntroView> implements IntroContract {
    /**
     * Set by onNext in loadIntro and read by its onError and onComplete.
     */
    public BookIntro intro ;

    @Override
    public void detachView() {

    }
    @Override
    public void loadIntro(String id) {
        BookApi    bookApi = new BookApi();
        ApiService service = bookApi.createRetrofit("https://api.example").create(ApiService.class);
        Observable<BookIntro> recommendObservable = service.getBookInfo(id, ApiConstants.appKey);
        Observer<BookIntro> observer = new Observer<BookIntro>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BookIntro introParent) {

                intro = introParent;
            }

            // An error after intro has been set still shows that intro instead of the error state.
            @Override
            public void onError(Throwable error) {
                if (intro == null) {
                    view.showLoadError();
                } else {
                    view.showIntro(intro);
                }
            }

            @Override
            public void onComplete() {
                // A stream that completes without a value shows nothing.
                if (intro != null && view != null) {
                    view.showIntro(intro);
                }
            }
        };
        recommendObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    @Override
    public void uploadReadRecords(List<HearBook> list, boolean flag) {
        ArrayList<SendParent> parentList = new ArrayList<>();
        // An empty list still sends a request, with an empty record list.
        if (!list.isEmpty()) {
            for (HearBook updateBook : list) {
                SendParent parent = new SendParent();
                parent.zs_id = updateBook._id;
                // The chapter sent is the current value from the locally saved progress for that
                // book id.
                parent.chapter = ArraysKtBase.loadBookProgress(parent.zs_id).current;
                parent.type = flag ? 1 : 0;
                parentList.add(parent);
            }
        }
        BookApi bookApi = new BookApi();
        Observable<SendResponse> recommendObservable = bookApi.sendMarkup(parentList);
        ResultSubscriber observer = new ResultSubscriber() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object obj) {
                // The response is cast but not used, and errors are dropped, so the upload gives
                // no feedback to the view.
                SendResponse sendResponse = (SendResponse) obj;
            }

            @Override
            public void onError(Throwable error) {

            }
        };
        recommendObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
