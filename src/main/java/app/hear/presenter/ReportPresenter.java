/*
 * Sends user feedback and loads the list of feedback items. Each method builds the API service,
 * subscribes on the io scheduler and observes on the main thread. onNext only stores the response
 * in a field, and onComplete or onError decide what the view gets from that field.
 */
package app.hear.presenter;

import com.zalratec.bookhear.beans.feedback.ReportItemList;
import com.zalratec.bookhear.beans.feedback.SendReport;
import com.zalratec.bookhear.beans.feedback.TalkusResult;

import java.util.Objects;

import app.hear.base.BasePresenter2;
import app.hear.contract.FeedbackReportView;
import contract.FeedbackReportPresenter;
import app.network.ApiService;
import app.network.BookApi;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ReportPresenter extends BasePresenter2<FeedbackReportView> implements FeedbackReportPresenter {

    /**
     * Written by onNext in loadReportItems; later failures fall back to it.
     */
    public ReportItemList reportItems;

    /**
     * Written by onNext in sendReport and read on completion.
     */
    public TalkusResult talkusResult;

    @Override
    public void detachView() {

    }

    @Override
    public void sendReport(SendReport sendReport) {
        BookApi    bookApi = new BookApi();
        ApiService service = bookApi.createRetrofit("https://api.example").create(ApiService.class);
        Observable<TalkusResult> recommendObservable = service.submitFeedback(sendReport);
        Observer<TalkusResult> observer = new Observer<TalkusResult>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }
            @Override
            public void onNext(TalkusResult talkusResult) {
                Objects.toString(talkusResult);
                ReportPresenter.this.talkusResult = talkusResult;
            }
            @Override
            public void onError(Throwable error) {
                // A send failure always shows the error, whatever talkusResult holds.
                if (view != null) {
                    view.showSendError();
                }
                error.getMessage();
            }
            @Override
            public void onComplete() {
                // A stream that completes empty sends no result to the view.
                if(talkusResult!=null){
                    view.onSendResult(talkusResult);
                }
            }
        };
        recommendObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //反馈内容列表
    @Override
    public void loadReportItems() {
        BookApi    bookApi = new BookApi();
        ApiService service = bookApi.createRetrofit("https://api.example").create(ApiService.class);
        Observable<ReportItemList> recommendObservable = service.getFeedbackList();
        Observer<ReportItemList> observer = new Observer<ReportItemList>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }
            @Override
            public void onNext(ReportItemList mReportItemList) {
                Objects.toString(mReportItemList);
                reportItems = mReportItemList;
            }
            @Override
            public void onError(Throwable error) {
                // A failure after a list was stored, by this call or an earlier one, still shows
                // that list; only with no list at all does the view get showSendFailure.
                if (reportItems == null) {
                    view.showSendFailure();
                } else {
                    view.showReportList(reportItems);
                }
                error.getMessage();
            }
            @Override
            public void onComplete() {
                // The list is shown only when one was received or is already held.
                if(reportItems!=null)view.showReportList(reportItems);
            }
        };
        recommendObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
