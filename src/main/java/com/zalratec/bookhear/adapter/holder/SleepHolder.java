/*
 * Caches the title, cover, duration and switch views of one sleep-list row so an adapter can
 * rebind them without repeated lookups.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;

public class SleepHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public ImageView coverImage;
    public TextView durationView;
    public View switchView;

    public SleepHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.QeuU1);
        coverImage = itemView.findViewById(R.id.OsF0t9v);
        // The switch is held as a plain View, so any widget type in the layout fits here.
        switchView = itemView.findViewById(R.id.e61dr);
        durationView = itemView.findViewById(R.id.eF7klvlv);
    }
}
