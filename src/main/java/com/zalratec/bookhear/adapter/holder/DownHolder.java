/*
 * Finds a row's icon, title, subtitle and action icon by id once at creation. The icon id is the
 * one GoodHolder uses for its cover image.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;

public class DownHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView actionIcon;

    public DownHolder(View view) {
        super(view);

        // Each cast throws ClassCastException at construction if the layout has another view type
        // under that id.
        iconView = (ImageView) view.findViewById(R.id.OsF0t9v);
        titleView = (TextView) view.findViewById(R.id.M7J8sP);
        subtitleView = (TextView) view.findViewById(R.id.Up7l);
        actionIcon = (ImageView) view.findViewById(R.id.s_VZqbGukO9);
    }
}
