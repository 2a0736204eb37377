/*
 * Looks up a row's title text, check image and root view once at construction, using the same ids
 * as CheckBgmHolder.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;

public class CheckHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView checkView;
    public View rootView;

    public CheckHolder(View view) {
        super(view);
        // If the layout puts a different view type under this id, the cast throws
        // ClassCastException when the holder is built.
        titleView = (TextView) view.findViewById(R.id.title);
        checkView = (ImageView) view.findViewById(com.listenxs.txsplayes.R.id.ZISN);
        rootView = view.findViewById(com.listenxs.txsplayes.R.id.bLAQT_4hm);
    }
}
