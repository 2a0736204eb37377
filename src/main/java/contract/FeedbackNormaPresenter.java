/*
 * Asks for the report categories and sends a filled-in report.
 */
package contract;

import com.zalratec.bookhear.beans.feedback.SendReport;

/**
 * Presenter of the feedback screen.
 */
public interface FeedbackNormaPresenter {

    void loadReportItems();

    void sendReport(SendReport sendReport);
}
