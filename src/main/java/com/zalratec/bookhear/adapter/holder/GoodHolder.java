/*
 * Finds a row's title, cover image, check image, price text and root view once at creation. If a
 * layout's view under one of these ids has another type, the explicit casts throw
 * ClassCastException at build time. The cover id matches DownHolder's icon id.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;

public class GoodHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView coverImage;
    public ImageView checkView;
    public TextView priceView;
    public View rootView;

    public GoodHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.QeuU1);
        coverImage = (ImageView) view.findViewById(R.id.OsF0t9v);
        checkView = (ImageView) view.findViewById(R.id.gsu);
        priceView = (TextView) view.findViewById(R.id.o6x6CeEVCH);
        rootView = view.findViewById(R.id.DmQPVwY);
    }
}
