/*
 * Shows a feedback form for a specific book and chapter, then sends it through the presenter as
 * one SendReport. start passes the book id, chapter id and book name as intent extras. initData
 * copies the ids into the report and shows the name in a header line. Report types from the
 * presenter fill a vertical list that scrolls with the page, and the send button's look tracks
 * whether type, text and email are present. A tap on send validates, saves the email and submits,
 * and the result callbacks show toasts and close the screen on success.
 */
package com.zalratec.bookhear.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import callback.TalkusResultReceiver;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.FeedbackReportAdapter;
import com.zalratec.bookhear.base.BaseActivity;
import com.zalratec.bookhear.beans.feedback.ReportItemList;
import com.zalratec.bookhear.beans.feedback.SendReport;
import com.zalratec.bookhear.beans.feedback.TalkusResult;
import com.zalratec.bookhear.ui.view.EmailAutoTextView;
import com.zalratec.bookhear.utils.AppUtils;

import contract.FeedbackReportPresenter;
import app.hear.contract.FeedbackReportView;

import app.network.DeviceIdHolder;

import java.util.regex.Pattern;

import mvp.BasePresenter;

import app.player.PrefsHolder;

import app.hear.presenter.ReportPresenter;

public class FeedbackReportActivity extends BaseActivity implements FeedbackReportView, TalkusResultReceiver {

    @BindView(R.id.QRChamFDGB)
    public EmailAutoTextView atv_email;

    @BindView(R.id.fsPq0NnSax)
    public RecyclerView recyclerFeedback;

    @BindView(R.id.BDxB6Wd)
    public TextView tvCurrBook;

    public FeedbackReportAdapter adapter;

    public final SendReport report = new SendReport();

    /**
     * "-1" means no report type has been chosen, and both updateSendButton and onClick treat it as
     * not ready. reportId and bookName are filled from the intent in initData.
     */
    public String type = "-1";
    public String reportId = "";
    public String bookName = "";

    @BindView(R.id.ytMBv9)
    public AppCompatEditText editFeedback;

    @BindView(R.id.uEmfs5h)
    public TextView tvSendFeedback;

    @BindView(R.id.fnZvPZV)
    public ScrollView scrov;

    public static final int DEFAULT_INDEX = 0;

    /**
     * The extra keys must match the ones read in initData. chapterId ends up as the report's
     * cp_id, and reportId as its xs_id.
     */
    public static void start(Context context, String reportId, String chapterId, String bookName) {
        Intent intent = new Intent(context, FeedbackReportActivity.class);
        intent.putExtra("ID_REPORT", reportId);
        intent.putExtra("ID_NAME", bookName);
        intent.putExtra("CHAPTER_REPORT", chapterId);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter createPresenter() {
        return new ReportPresenter();
    }

    /**
     * A null or empty list leaves the adapter's current items unchanged.
     */
    @Override
    public void showReportList(ReportItemList reportItems) {
        if (null != reportItems && null != reportItems.data && !reportItems.data.isEmpty()) {
            adapter.reports = reportItems.data;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSendFailure() {
        AppUtils.showToastMessage(getString(R.string.E2A));
    }

    /**
     * Code 0 means success. Any other code shows the same toast as showSendFailure and leaves the
     * form open.
     */
    @Override
    public void onSendResult(TalkusResult result) {
        if (result.code == 0) {
            //反馈成功
            AppUtils.showToastMessage(getString(R.string.NpM));
            AppUtils.hideKeyboard(editFeedback);
            finish();
        } else {
            AppUtils.showToastMessage(getString(R.string.E2A));
        }
    }

    @Override
    public void showSendError() {
        AppUtils.showToastMessage(getString(R.string.pBaB4R_5_i));
    }


    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        setLightStatusBar(true);
        // Turning off vertical scrolling makes the list lay out all its rows inside the outer
        // ScrollView, so the whole page scrolls as one.
        recyclerFeedback.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new FeedbackReportAdapter(this);
        recyclerFeedback.setAdapter(adapter);

        editFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence a, int b, int c, int d) {
            }

            @Override
            public void onTextChanged(CharSequence a, int b, int c, int d) {
            }

            @Override
            public void afterTextChanged(Editable a) {
                // The ready state is recomputed after each edit to the feedback text.
                updateSendButton();
            }
        });

        // Prefills the email last saved by a validated send, using the same key as the general
        // feedback screen. The default "" leaves the field empty.
        String email = PrefsHolder.getInstance().prefs.getString("reportEmail13091302", "");
        if (!email.isEmpty()) {
            atv_email.setText(email);
        }

        atv_email.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence a, int b, int c, int d) {
            }

            @Override
            public void onTextChanged(CharSequence a, int b, int c, int d) {
                // Editing the email removes the error style set by a failed format check.
                setEmailHighlight(false);
            }

            @Override
            public void afterTextChanged(Editable a) {
                updateSendButton();
            }
        });
        // This fires on both focus gain and loss, and scrolls to the bottom of the page content.
        atv_email.setOnFocusChangeListener((v, hasFocus) -> {
            scrov.smoothScrollTo(0, scrov.getChildAt(0).getHeight());
        });


        // These keys mirror the ones written by start. An extra that was not supplied comes back
        // as null.
        bookName = getIntent().getStringExtra("ID_NAME");
        reportId = getIntent().getStringExtra("ID_REPORT");
        String cpId = getIntent().getStringExtra("CHAPTER_REPORT");
        report.xs_id = reportId;
        report.cp_id = cpId;
        report.dev_id = DeviceIdHolder.getDeviceId();
        report.app_vn = "com.listenxs.txsplayer";

        // The book name is substituted into the header's format string.
        tvCurrBook.setText(String.format(getString(R.string.ZPQiV), bookName));

        ((FeedbackReportPresenter) presenter).loadReportItems();
    }

    public final void setEmailHighlight(Boolean b) {
        if (b) {
            atv_email.setBackgroundResource(R.drawable.bzWtakiENkx);
            atv_email.setTextColor(ContextCompat.getColor(this, R.color.D_MopIRhQ));
        } else {
            atv_email.setBackgroundResource(R.drawable.eYfQ2837uFP);
            atv_email.setTextColor(ContextCompat.getColor(this, R.color.QmDOmftH));
        }
    }

    public final void updateSendButton() {
        // The Editable may be null, so it is treated as "".
        String mLabel = (editFeedback.getText() == null) ? "" : editFeedback.getText().toString();
        String emailAddr = atv_email.getText().toString();
        // This is only a visual cue, and onClick re-runs the checks. For example, with type "-1"
        // the button stays unselected even when both fields are filled.
        tvSendFeedback.setSelected(!"-1".equals(type) && !TextUtils.isEmpty(mLabel) && !TextUtils.isEmpty(emailAddr));
    }

    @Override
    public int getLayoutId() {
        return R.layout.bnqf;
    }

    @OnClick({R.id.OeLpnZ0, R.id.uEmfs5h})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.OeLpnZ0) {
            // The soft keyboard is hidden before finishing so it does not stay over the previous
            // screen.
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            finish();
        } else if (id == R.id.uEmfs5h) {
            // Validation runs type, feedback text, email presence, then email format. The first
            // failure shows a toast and returns without sending.
            report.type = type;
            if ("-1".equals(report.type)) {
                AppUtils.showToastMessage(getString(R.string.VBNA));
                return;
            }
            String mLabel = editFeedback.getText().toString();
            if (TextUtils.isEmpty(mLabel)) {
                AppUtils.showToastMessage(getString(R.string.KsiDXsU5));
                return;
            }
            report.feedcon = mLabel;
            String emailAddr = atv_email.getText().toString();
            if (emailAddr.isEmpty()) {
                AppUtils.showToastMessage(getString(R.string.noE));
                return;
            }
            //邮箱格式是否正确
            boolean b = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$").matcher(emailAddr).matches();
            if (!b) {
                setEmailHighlight(true);
                AppUtils.showToastMessage(getString(R.string.Qg7gi0p));
                return;
            }
            // The email is saved with a synchronous commit before sending, so it is prefilled next
            // time even if the send fails.
            PrefsHolder prefsHolder = PrefsHolder.getInstance();
            prefsHolder.editor.putString("reportEmail13091302", emailAddr);
            prefsHolder.editor.commit();
            report.contact = emailAddr;
            ((FeedbackReportPresenter) presenter).sendReport(report);
        }
    }
}
