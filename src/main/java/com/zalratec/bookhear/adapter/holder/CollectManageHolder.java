/*
 * Finds a row's title, progress bar, cover, check box and root view by id once at creation. Its
 * title, progress bar and cover ids match CollectHolder's, but its root id differs. The check box
 * field is typed as ImageView.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;

public class CollectManageHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ProgressBar progressBar;
    public ImageView coverImage;
    public ImageView checkBox;
    public View rootView;

    public CollectManageHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.PqUD);
        progressBar = view.findViewById(R.id.rU3j7PdLMCN);
        coverImage = view.findViewById(R.id.nS_fuMz);
        checkBox = view.findViewById(com.listenxs.txsplayes.R.id.checkbox);
        rootView = view.findViewById(R.id.g3nF);
    }
}
