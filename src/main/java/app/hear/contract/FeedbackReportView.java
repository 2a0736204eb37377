/*
 * Two requests report here: loading the options ends in showReportList, and sending ends in one of
 * the other three calls. The failure calls carry no message, so the screen supplies its own text.
 */
package app.hear.contract;

import com.zalratec.bookhear.beans.feedback.ReportItemList;
import com.zalratec.bookhear.beans.feedback.TalkusResult;

/**
 * Report screen: the report options, the send result, and the two failure messages.
 */
public interface FeedbackReportView {

    void showReportList(ReportItemList reportItems);

    void showSendFailure();

    void onSendResult(TalkusResult result);

    void showSendError();
}
