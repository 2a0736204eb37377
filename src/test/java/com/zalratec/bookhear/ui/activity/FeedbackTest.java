/*
 * Sends a chapter error report and a general feedback to the server and checks what arrives. Each
 * test starts the server, clears the PrefsHolder singleton and fixes the device id. Sends go
 * through tap, which first runs the main looper's pending work. pickType waits until the server's
 * four feedback types are shown, then picks the second one. The general form is tried with each
 * required input missing in turn: each attempt must only show a toast, until every input is valid.
 */
package com.zalratec.bookhear.ui.activity;

import static com.zalratec.bookhear.ui.activity.ScreenTest.server;
import static com.zalratec.bookhear.ui.activity.ScreenTest.startServer;
import static com.zalratec.bookhear.ui.activity.ScreenTest.stopServer;
import static com.zalratec.bookhear.ui.activity.ScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.player.PrefsHolder;

/** Jobs 42 and 43: a chapter error report and a general feedback, each sent to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedbackTest {
    @Before
    public void setUp() throws Exception {
        startServer();
        PrefsHolder.instance = null;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d2a8c41f0b3e967");
    }

    @After
    public void tearDown() {
        stopServer();
    }

    /** A tap as a user makes it: the screen has run its pending work first (the send button ignores taps until then). */
    private static void tap(View view) {
        // Runs the queued main-thread work first; without it the send button would ignore the tap.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Waits for the feedback types from the server and taps the second one. */
    private static void pickType(RecyclerView list) throws InterruptedException {
        // Both conditions are needed: the adapter must hold the four types, and row 1 must already
        // have a holder whose view can be clicked.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
    }

    @Test
    public void aChapterErrorReportReachesTheServer() throws Exception {
        // A bare Activity stands in as the caller, so the intent that FeedbackReportActivity.start
        // builds can be read from its shadow.
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackReportActivity.start(reader, "b01", "3", "青云剑录");
        Intent intent = shadowOf(reader).getNextStartedActivity();
        FeedbackReportActivity report = Robolectric.buildActivity(FeedbackReportActivity.class, intent).setup().get();
        assertEquals("當前書籍：青云剑录", report.tvCurrBook.getText().toString());

        pickType(report.recyclerFeedback);
        report.editFeedback.setText("第三章少了一段");
        report.atv_email.setText("reader@example.org");
        tap(report.tvSendFeedback);

        // The report screen closes itself once the server has received the report.
        waitFor(() -> server.feedbackCount() == 1 && report.isFinishing());
        assertEquals("b01", report.report.xs_id);
        assertEquals("3", report.report.cp_id);
        // Picking row 1 records type "2" in the report.
        assertEquals("2", report.report.type);
    }

    @Test
    public void generalFeedbackIsSentOnlyWithATypeATextAndAWellFormedEmail() throws Exception {
        FeedbackNormaActivity feedback = Robolectric.buildActivity(FeedbackNormaActivity.class).setup().get();
        // With no type and no text, the send only shows VBNA.
        tap(feedback.tvSendFeedback);
        assertEquals(feedback.getString(R.string.VBNA), ShadowToast.getTextOfLatestToast());

        pickType(feedback.recyclerFeedback);
        feedback.editFeedback.setText("希望能调节字体");
        tap(feedback.tvSendFeedback);
        // With a type and text but no email, the toast is noE.
        assertEquals(feedback.getString(R.string.noE), ShadowToast.getTextOfLatestToast());

        feedback.atv_email.setText("reader@example");
        tap(feedback.tvSendFeedback);
        // An email without a dot in its domain gives Qg7gi0p.
        assertEquals(feedback.getString(R.string.Qg7gi0p), ShadowToast.getTextOfLatestToast());
        // Gives a wrongly started send time to reach the server before checking that nothing
        // arrived and the screen stayed open.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.feedbackCount());
        assertFalse(feedback.isFinishing());

        feedback.atv_email.setText("reader@example.org");
        tap(feedback.tvSendFeedback);
        waitFor(() -> server.feedbackCount() == 1 && feedback.isFinishing());
        assertEquals("1", feedback.report.xs_id);
        // A successful send stores the email under reportEmail13091302.
        assertEquals("reader@example.org", PrefsHolder.getInstance().prefs.getString("reportEmail13091302", ""));
    }
}
