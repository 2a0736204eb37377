/*
 * Shows a general feedback form and sends it through the presenter as one SendReport. The
 * presenter loads the report types into a three-column grid, and the user adds feedback text and
 * an email address, which is prefilled from preferences. Each edit recomputes whether the send
 * button shows as ready. A tap on send validates the input in a fixed order, saves the email, and
 * hands the report to the presenter. The result callbacks then show a toast, and on success the
 * screen closes. initData must run after view binding, because it uses every bound field.
 */
package com.zalratec.bookhear.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import callback.TalkusResultListener;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.FeedbackNormaAdapter;
import com.zalratec.bookhear.base.BaseActivity;
import com.zalratec.bookhear.beans.feedback.ReportItemList;
import com.zalratec.bookhear.beans.feedback.SendReport;
import com.zalratec.bookhear.beans.feedback.TalkusResult;
import com.zalratec.bookhear.ui.view.EmailAutoTextView;
import com.zalratec.bookhear.utils.AppUtils;

import contract.FeedbackNormaPresenter;
import contract.FeedbackNormaView;

import app.network.DeviceIdHolder;

import java.util.regex.Pattern;

import mvp.BasePresenter;

import app.player.PrefsHolder;

import app.hear.presenter.FeedbackPresenter;

public class FeedbackNormaActivity extends BaseActivity implements FeedbackNormaView, TalkusResultListener {

    @BindView(R.id.fsPq0NnSax)
    public RecyclerView recyclerFeedback;

    public FeedbackNormaAdapter adapter;

    @BindView(R.id.QRChamFDGB)
    public EmailAutoTextView atv_email;

    /**
     * One SendReport instance is reused for every send attempt. The fixed ids are set once in
     * initData, while type, feedcon and contact are overwritten on each tap that gets far enough.
     */
    public final SendReport report = new SendReport();

    /*ReportType*/
    public String type = "-1";

    @BindView(R.id.ytMBv9)
    public AppCompatEditText editFeedback;

    @BindView(R.id.uEmfs5h)
    public TextView tvSendFeedback;

    @BindView(R.id.fnZvPZV)
    public ScrollView scrov;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public BasePresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        setLightStatusBar(true);
        // Report types are laid out three per row.
        recyclerFeedback.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new FeedbackNormaAdapter(this);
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
                // The ready state is recomputed after every change to the feedback text.
                updateSendButton();
            }
        });
        // Restores the last email that passed validation in onClick. The default "" leaves the
        // field empty.
        String email = PrefsHolder.getInstance().prefs.getString("reportEmail13091302", "");
        if (!email.isEmpty()) {
            atv_email.setText(email);
        }

        atv_email.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence a, int b, int c, int d) {
            }

            @Override
            public void onTextChanged(CharSequence a, int b, int c, int d) {
                // Any edit clears the error style that a failed format check set, so the field
                // returns to normal while the user corrects it.
                setEmailHighlight(false);
            }

            @Override
            public void afterTextChanged(Editable a) {
                updateSendButton();
            }
        });

        atv_email.setOnFocusChangeListener((v, hasFocus) -> {
            // This runs on both gaining and losing focus. It scrolls to the height of the
            // ScrollView's single child, and smoothScrollTo clamps that to the bottom of the
            // content.
            scrov.smoothScrollTo(0, scrov.getChildAt(0).getHeight());
        });

        // General feedback is not tied to a book or chapter, so fixed ids go in here. The device
        // id and package value are set once, not per send.
        report.xs_id = "1";
        report.cp_id = "0";
        report.dev_id = DeviceIdHolder.getDeviceId();
        report.app_vn = "com.listenxs.txsplayer";
        ((FeedbackNormaPresenter) presenter).loadReportItems();
    }

    @Override
    public void showReportList(ReportItemList reportItems) {
        // A null or empty list leaves the adapter's current items as they are.
        if (null != reportItems && null != reportItems.data && !reportItems.data.isEmpty()) {
            adapter.reports = reportItems.data;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * true applies the error background and text colour, and false restores the normal ones.
     */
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
        // The Editable may be null, so it is mapped to "" to keep the emptiness check simple.
        String mLabel = (editFeedback.getText() == null) ? "" : editFeedback.getText().toString();
        String emailAddr = atv_email.getText().toString();
        // The selected state is only a visual cue, and onClick repeats every check. For example,
        // type "-1" with text and an email filled in still shows not ready, because "-1" means no
        // type has been chosen.
        tvSendFeedback.setSelected(!"-1".equals(type) && !TextUtils.isEmpty(mLabel) && !TextUtils.isEmpty(emailAddr));
    }

    @Override
    public int getLayoutId() {
        return R.layout.AG47yeI5M3;
    }

    @OnClick({R.id.OeLpnZ0, R.id.uEmfs5h})
    public void onClick(View v) {
        // The binding routes both the back id and the send id here.
        int id = v.getId();
        if (id == R.id.OeLpnZ0) {
            finish();
        } else if (id == R.id.uEmfs5h) {

            // Checks run in the order type, feedback text, email presence, then email format. The
            // first failure shows its toast and returns, so nothing is sent.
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
            // The email is stored with a synchronous commit before sending, so it prefills next
            // time even if the send fails.
            PrefsHolder prefsHolder = PrefsHolder.getInstance();
            prefsHolder.editor.putString("reportEmail13091302", emailAddr);
            prefsHolder.editor.commit();
            report.contact = emailAddr;
            ((FeedbackNormaPresenter) presenter).sendReport(report);
        }
    }

    @Override
    public void showSendError() {
        AppUtils.showToastMessage(getString(R.string.pBaB4R_5_i));
    }

    @Override
    public void showSendFailure() {
        AppUtils.showToastMessage(getString(R.string.E2A));
    }

    /**
     * Code 0 means success. Any other code shows the same toast as showSendFailure and keeps the
     * form open for another try.
     */
    @Override
    public void onSendResult(TalkusResult result) {
        if (result.code == 0) {
            //反馈成功
            AppUtils.showToastMessage(getString(R.string.NpM));
            // The keyboard is hidden before finish so it does not linger over the previous screen.
            AppUtils.hideKeyboard(editFeedback);
            finish();
        } else {
            AppUtils.showToastMessage(getString(R.string.E2A));
        }
    }
}
