/*
 * Finds a row's rank text, cover image and root view by id once at creation. None of its ids
 * appear in RankBookHolder.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;

public class RankLeftHolder extends RecyclerView.ViewHolder {
    public TextView rankView;
    public ImageView coverImage;
    public View rootView;

    public RankLeftHolder(View view) {
        super(view);
        rankView = view.findViewById(R.id.UE5Ijz8);
        coverImage = view.findViewById(R.id.Pe4F);
        rootView = view.findViewById(R.id.U2AwiZ352);
    }
}
