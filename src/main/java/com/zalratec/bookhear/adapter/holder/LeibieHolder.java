/*
 * Finds a row's name text, icon and root view by id once when the holder is created, so binding
 * needs no further lookups.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;

public class LeibieHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView iconView;
    public View rootView;

    public LeibieHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.RvYG8);
        iconView = view.findViewById(R.id.KlGur);
        rootView = view.findViewById(R.id.O8c);
    }
}
