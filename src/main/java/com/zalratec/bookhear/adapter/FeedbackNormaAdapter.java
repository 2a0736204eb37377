/*
 * Lists feedback report options as text rows, marking a row as selected when its report's selected
 * flag is set. The reports list is assigned from outside, and a null list gives zero rows. A tap
 * sends the row position and its report to AdapterClickListener.
 */
package com.zalratec.bookhear.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.holder.FeedbackNormaHolder;
import com.zalratec.bookhear.beans.feedback.FeedbackReport;

import app.listener.AdapterClickListener;
import app.listener.ItemViewInflater;
import callback.TalkusResultListener;

import java.util.List;

public class FeedbackNormaAdapter extends RecyclerView.Adapter {

    public TalkusResultListener listener;
    public List<FeedbackReport> reports;

    public FeedbackNormaAdapter(TalkusResultListener listener) {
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
        FeedbackNormaHolder normaHolder = (FeedbackNormaHolder) holder;
        FeedbackReport report = reports.get(position);
        // A null entry binds nothing, so the recycled holder keeps the text, state and listener
        // from its previous row.
        if (report != null) {
            normaHolder.textView.setText(report.name);
            // The text view's selected state comes from the report flag, so any state-dependent
            // look follows that flag on each bind.
            normaHolder.textView.setSelected(report.selected);
            // The position is captured at bind time, so the listener gets the index the row had
            // when it was last bound.
            normaHolder.rootView.setOnClickListener(new AdapterClickListener(this, position, report));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedbackNormaHolder(ItemViewInflater.inflate(parent, R.layout.dxy962nLq, parent, false));
    }
}
