/*
 * Finds eight views of a book row by id once at creation, so an adapter can fill them on each
 * bind. Field names do not map one to one across holders. The id behind countView is
 * RankBookHolder's authorView id, and the id behind categoryView is RankBookHolder's countView id.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;

public class LeibieBookHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView authorView;
    public ImageView coverImage;
    public TextView summaryView;
    public TextView countView;
    public TextView categoryView;
    public View rootView;
    public TextView statusView;

    public LeibieBookHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.PqUD);
        authorView = view.findViewById(R.id.lF2mtKh);
        summaryView = view.findViewById(R.id.j0jSzR_FN);
        countView = view.findViewById(R.id.bey59n7Q34);
        categoryView = view.findViewById(R.id.tLbbMKHtd);
        coverImage = view.findViewById(R.id.nS_fuMz);
        rootView = view.findViewById(R.id.aZGp);
        statusView = view.findViewById(R.id.STqnnvgYs2q);
    }
}
