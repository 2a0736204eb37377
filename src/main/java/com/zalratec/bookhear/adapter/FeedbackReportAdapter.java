/*
 * Lists feedback report options, each row with a title and an icon whose selected state follows
 * the report's selected flag. The reports list is assigned from outside, and null gives zero rows.
 * A tap sends the row position and its report to AdapterClickListener.
 */
package com.zalratec.bookhear.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.holder.FeedbackReportHolder;
import com.zalratec.bookhear.beans.feedback.FeedbackReport;

import app.listener.AdapterClickListener;
import app.listener.ItemViewInflater;
import callback.TalkusResultReceiver;

import java.util.List;

public class FeedbackReportAdapter extends RecyclerView.Adapter {

    public TalkusResultReceiver listener;
    public List<FeedbackReport> reports;

    public FeedbackReportAdapter(TalkusResultReceiver listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (reports == null) {
            return 0;
        }
        return reports.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FeedbackReportHolder reportHolder = (FeedbackReportHolder) holder;
        // Reads the entry at the bound position; a list shorter than getItemCount reported when
        // rows were laid out would throw here.
        FeedbackReport report = reports.get(position);
        if (report != null) {
            reportHolder.titleView.setText(report.name);
            reportHolder.titleView.setSelected(report.selected);
            // Title and icon read the same flag, so the two always switch together within a row.
            reportHolder.iconView.setSelected(report.selected);
            // The position is captured at bind time and is handed to the listener together with
            // the report.
            reportHolder.rootView.setOnClickListener(new AdapterClickListener(this, position, report));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes null as the third inflate argument, where most of the other adapters here pass
        // the parent.
        return new FeedbackReportHolder(ItemViewInflater.inflate(parent, R.layout.yGLJf8c, null, false));
    }
}
