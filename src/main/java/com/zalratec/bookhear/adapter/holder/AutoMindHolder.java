/*
 * Looks up a row's text view and divider view by id once, when the holder is created, so binding
 * code can set them without searching the row again.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;

public class AutoMindHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public View dividerView;

    public AutoMindHolder(View view) {
        super(view);
        textView = view.findViewById(R.id.qVd2QY);
        dividerView = view.findViewById(R.id.Oe9gBwYG);
    }
}
