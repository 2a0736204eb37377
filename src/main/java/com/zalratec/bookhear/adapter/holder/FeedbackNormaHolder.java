/*
 * Looks up a row's text view and root view by id once. The root id is the same one
 * FeedbackReportHolder uses.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;

public class FeedbackNormaHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public View rootView;

    public FeedbackNormaHolder(View view) {
        super(view);
        textView = view.findViewById(R.id.sRR5f7Ba5V);
        rootView = view.findViewById(R.id.U5FNmQ);
    }
}
