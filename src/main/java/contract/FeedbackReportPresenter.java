/*
 * The same two calls as the feedback presenter: load the categories, send a report.
 */
package contract;

import com.zalratec.bookhear.beans.feedback.SendReport;

/**
 * Presenter of the report screen.
 */
public interface FeedbackReportPresenter {

    void loadReportItems();

    void sendReport(SendReport sendReport);
}
