/*
 * Looks up a row's background image, check image and container by id once at creation, so an
 * adapter can update them on each bind without repeated findViewById calls.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;

public class BackgrondHolder extends RecyclerView.ViewHolder {
    public ImageView backgroundImage;
    public ImageView checkImage;
    public View container;

    public BackgrondHolder(View view) {
        super(view);
        backgroundImage = view.findViewById(R.id.QJ_neIdy);
        checkImage = view.findViewById(R.id.ojcURKN);
        container = view.findViewById(R.id.LBHBSs);
    }
}
