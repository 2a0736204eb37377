/*
 * Caches the title, cover, author, hot-count and action views of one trending row for reuse across
 * binds.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;

public class TodayHotHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public ImageView coverImage;
    public TextView authorView;
    public TextView hotView;
    public View actionView;

    public TodayHotHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.QeuU1);
        coverImage = itemView.findViewById(R.id.OsF0t9v);
        // These two ids also appear in SleepHolder; lookups search only this row's tree, so the
        // shared ids do not clash.
        actionView = itemView.findViewById(R.id.e61dr);
        authorView = itemView.findViewById(R.id.eF7klvlv);
        hotView = itemView.findViewById(R.id.Si4M1s2qOZY);
    }
}
