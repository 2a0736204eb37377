/*
 * Callbacks a presenter uses to fill the screen with categories and report how sending went, with
 * separate error and failure calls.
 */
package contract;

import com.zalratec.bookhear.beans.feedback.ReportItemList;
import com.zalratec.bookhear.beans.feedback.TalkusResult;

/**
 * Feedback screen: the report categories, the send result, and the two failure messages.
 */
public interface FeedbackNormaView {

    void showReportList(ReportItemList reportItems);

    void showSendError();

    void showSendFailure();

    void onSendResult(TalkusResult result);
}
