/*
 * Caches the child views of one row in the managed recent list: the same title, cover, selection,
 * author and action lookups as the plain recent row, plus a check-box image that an adapter can
 * switch per item.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;

public class RecentManageHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public ImageView coverImage;
    public TextView authorView;
    public View selectView;
    public View actionView;
    public ImageView checkBox;
    public RecentManageHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.QeuU1);
        coverImage = itemView.findViewById(R.id.OsF0t9v);
        selectView = itemView.findViewById(R.id.WIe);
        authorView = itemView.findViewById(R.id.FsbMmGoW);
        actionView = itemView.findViewById(R.id.VX1ufga);
        // findViewById returns null when the inflated row has no view with this id.
        checkBox = itemView.findViewById(com.listenxs.txsplayes.R.id.checkbox);
    }
}
