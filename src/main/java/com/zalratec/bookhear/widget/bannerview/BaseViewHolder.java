/*
 * Holds one inflated banner page. The views cache starts empty and nothing here fills it, so
 * callers add their own lookups.
 */
package com.zalratec.bookhear.widget.bannerview;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A banner page; the adapter keeps the views it looked up in views, by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
