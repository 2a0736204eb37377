/*
 * Caches the eight child views of one search-result book row, so an adapter sets the title,
 * author, category, tag, status, count and cover on stored references instead of searching the
 * tree on each bind.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;

public class SearchBooksHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView authorView;
    public TextView categoryView;
    public ImageView coverImage;
    public TextView tagView;
    public TextView statusView;
    public TextView countView;
    public View rootView;

    public SearchBooksHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.QeuU1);
        authorView = itemView.findViewById(R.id.S60uw);
        categoryView = itemView.findViewById(R.id.AwT);
        tagView = itemView.findViewById(R.id.vB3wt4y);
        statusView = itemView.findViewById(R.id.hySB);
        countView = itemView.findViewById(R.id.FQU9);
        coverImage = itemView.findViewById(R.id.nS_fuMz);
        // Found by id like the others; findViewById also matches itemView itself if the row's root
        // carries this id.
        rootView = itemView.findViewById(R.id.F3HOQZD22);
    }

}
