/*
 * Finds a row's title, progress bar, cover image and several plain views by id once, when the
 * holder is built, so binding code reads them from fields. The title, progress bar and cover ids
 * match CollectManageHolder's.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;

public class CollectHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ProgressBar progressBar;
    public ImageView coverImage;
    public View rootView;
    public View topView;
    public View moreView;
    public View actionView;
    public View badgeView;

    public CollectHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.PqUD);
        progressBar = view.findViewById(R.id.rU3j7PdLMCN);
        coverImage = view.findViewById(R.id.nS_fuMz);
        rootView = view.findViewById(R.id.vPmdwX);
        moreView = view.findViewById(R.id.BCwxnIbh5zu);
        actionView = view.findViewById(R.id.jB2W);
        // top is the only id here taken from the fully qualified R, which is the same class as the
        // imported one.
        topView = view.findViewById(com.listenxs.txsplayes.R.id.top);
        badgeView = view.findViewById(R.id.EGj);
    }
}
