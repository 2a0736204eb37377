/*
 * Handles the feedback screen's two requests: loading the list of report items and submitting a
 * report. Each response is kept in a field and only handed to the view in onComplete, after onNext
 * has stored it. A failed item load shows a list from an earlier successful call if one is held.
 * Neither subscription is kept, and detachView does nothing.
 */
package app.hear.presenter;

import androidx.annotation.NonNull;

import app.hear.base.BasePresenter2;

import com.zalratec.bookhear.beans.feedback.ReportItemList;
import com.zalratec.bookhear.beans.feedback.SendReport;
import com.zalratec.bookhear.beans.feedback.TalkusResult;

import contract.FeedbackNormaView;
import contract.FeedbackNormaPresenter;

import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.network.ApiService;
import app.network.BookApi;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class FeedbackPresenter extends BasePresenter2<FeedbackNormaView>
        implements FeedbackNormaPresenter {

    /**
     * Survives between calls, so a failed reload can still show the previously loaded items.
     */
    public ReportItemList reportItems;
    /**
     * Set by each successful submission and read in onComplete.
     */
    public TalkusResult sendResult;
    @Override
    public void loadReportItems() {
        BookApi bookApi = new BookApi();

        ApiService apiService = bookApi.createRetrofit("https://books.example").create(ApiService.class);

        Observable<ReportItemList> reportItemsObservable = apiService.getReportItems();

        reportItemsObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReportItemList>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ReportItemList response) {
                        reportItems = response;
                        Objects.toString(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An earlier list, if any, is shown instead of an error; only a first load
                        // that fails reports showSendFailure.
                        if (reportItems!=null) {
                            view.showReportList(reportItems);
                        } else {
                            view.showSendFailure();
                        }
                        String error = e.getMessage();
                    }

                    @Override
                    public void onComplete() {
                        // The list is only shown once the stream completes, not on each onNext.
                        if (reportItems!=null) {
                            view.showReportList(reportItems);
                        }
                    }

                });

    }

    @Override
    public void sendReport(SendReport sendReport) {
        BookApi bookApi = new BookApi();

        ApiService apiService = bookApi.createRetrofit("https://books.example").create(ApiService.class);

        Observable<TalkusResult> talkResultObservable = apiService.submitFeedback(sendReport);

        talkResultObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TalkusResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull TalkusResult response) {
                        sendResult = response;
                        Objects.toString(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only this callback checks view for null; the others use it directly.
                        if (view!=null) {
                            view.showSendError();
                        }

                        String error = e.getMessage();
                    }

                    @Override
                    public void onComplete() {
                        // onComplete only shows a result when a response is held, which may be one
                        // kept from an earlier submission.
                        if (sendResult!=null) {
                            view.onSendResult(sendResult);
                        }
                    }

                });

    }

    /**
     * Nothing is disposed here, since neither request keeps its Disposable.
     */
    @Override
    public void detachView() {

    }
}
