/*
 * Binds FeedbackReportActivity's views from its layout into the activity's public fields,
 * including the book header text. It routes taps on the send and back buttons to the activity's
 * onClick through debouncing listeners and keeps both button views for unbind. It must run before
 * the activity's initData, which reads these fields.
 */
package com.zalratec.bookhear.ui.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.ui.view.EmailAutoTextView;

public class FeedbackReportActivity_ViewBinding implements Unbinder {
    /** uEmfs5h **/
    public View sendButtonView;
    /** OeLpnZ0 **/
    public View backButtonView;

    @UiThread
    public FeedbackReportActivity_ViewBinding(FeedbackReportActivity target, View view) {
        // findRequiredView throws when the id is absent from the layout, and castView throws when
        // the view has the wrong class.
        target.recyclerFeedback = Utils.castView(Utils.findRequiredView(view, R.id.fsPq0NnSax, "field 'recyclerFeedback'"), R.id.fsPq0NnSax, "field 'recyclerFeedback'", RecyclerView.class);
        target.editFeedback = Utils.castView(Utils.findRequiredView(view, R.id.ytMBv9, "field 'editFeedback'"), R.id.ytMBv9, "field 'editFeedback'", AppCompatEditText.class);

        // One lookup supplies both the tvSendFeedback field and the view that gets the click
        // listener.
        View view3 = Utils.findRequiredView(view, R.id.uEmfs5h, "field 'tvSendFeedback' and method 'onClick'");
        target.tvSendFeedback = Utils.castView(view3, R.id.uEmfs5h, "field 'tvSendFeedback'", TextView.class);
        sendButtonView = view3;
        // Repeat taps before the next frame are dropped, so a fast double tap does not send twice.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvCurrBook is later filled in initData with the formatted book name.
        target.tvCurrBook = Utils.castView(Utils.findRequiredView(view, R.id.BDxB6Wd, "field 'tvCurrBook'"), R.id.BDxB6Wd, "field 'tvCurrBook'", TextView.class);
        target.atv_email = Utils.castView(Utils.findRequiredView(view, R.id.QRChamFDGB, "field 'atv_email'"), R.id.QRChamFDGB, "field 'atv_email'", EmailAutoTextView.class);
        target.scrov = Utils.castView(Utils.findRequiredView(view, R.id.fnZvPZV, "field 'scrov'"), R.id.fnZvPZV, "field 'scrov'", ScrollView.class);
        View view7 = Utils.findRequiredView(view, R.id.OeLpnZ0, "method 'onClick'");
        backButtonView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Only the two click listeners and references are released. The activity's bound fields
        // keep their views.
        this.sendButtonView.setOnClickListener(null);
        this.sendButtonView = null;
        this.backButtonView.setOnClickListener(null);
        this.backButtonView = null;
    }
}
