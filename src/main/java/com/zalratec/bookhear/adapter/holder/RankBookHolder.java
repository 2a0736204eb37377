/*
 * Finds the text, cover and root views of a row with a rank label by id once at creation. Names
 * and ids do not line up with LeibieBookHolder. The id behind authorView is LeibieBookHolder's
 * countView id, and the id behind countView is its categoryView id.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;

public class RankBookHolder extends RecyclerView.ViewHolder {
    public TextView rankView;
    public TextView titleView;
    public TextView authorView;
    public TextView countView;
    public TextView categoryView;
    public ImageView coverImage;
    public View rootView;

    public RankBookHolder(View view) {
        super(view);
        rankView = view.findViewById(R.id.U0F);
        titleView = view.findViewById(R.id.Seh2eJ);
        authorView = view.findViewById(R.id.bey59n7Q34);
        countView = view.findViewById(R.id.tLbbMKHtd);
        categoryView = view.findViewById(R.id.jg5dg_);
        coverImage = view.findViewById(R.id.Rp5q);
        rootView = view.findViewById(R.id.CfOAtPvBS);
    }
}
