/*
 * Holds a row's name text, icon and root view, found by id once when the holder is built.
 * PlayListHolder uses the same three ids and adds an indicator view.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;

public class CatlogHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public ImageView iconView;
    public View rootView;

    public CatlogHolder(View view) {
        super(view);

        nameView = view.findViewById(R.id.iQ5Udj8a);
        iconView = view.findViewById(R.id.Rhh9);
        rootView = view.findViewById(R.id.z3NnHp);
    }
}
