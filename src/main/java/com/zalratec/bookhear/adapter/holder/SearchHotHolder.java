/*
 * Keeps the rank label and the hot view of one hot-search entry, found once at construction and
 * reused when the row is rebound.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;

public class SearchHotHolder extends RecyclerView.ViewHolder {

    public TextView rankView;
    public View hotView;

    public SearchHotHolder(View itemView) {
        super(itemView);
        rankView = itemView.findViewById(R.id.X7P);
        hotView = itemView.findViewById(R.id.GlMBTM2z);
    }
}
