/*
 * Finds a row's title text, icon and root view by id once at creation. Its root id is shared with
 * FeedbackNormaHolder.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;

public class FeedbackReportHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView iconView;
    public View rootView;

    public FeedbackReportHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.heQ0WfQp);
        iconView = view.findViewById(R.id.Unup2bfupmG);
        rootView = view.findViewById(R.id.U5FNmQ);
    }
}
