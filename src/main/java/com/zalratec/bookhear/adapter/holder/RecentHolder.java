/*
 * Holds the title, author, cover, selection and action views of one recent-list row, looked up
 * once when the holder is made so an adapter can fill them on each bind without searching the row
 * again.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;

public class RecentHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public ImageView coverImage;
    public TextView authorView;
    public View selectView;
    public View actionView;

    public RecentHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.QeuU1);
        coverImage = itemView.findViewById(R.id.OsF0t9v);
        selectView = itemView.findViewById(R.id.WIe);
        authorView = itemView.findViewById(R.id.FsbMmGoW);
        actionView = itemView.findViewById(R.id.VX1ufga);
    }
}
