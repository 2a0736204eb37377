/*
 * A RecyclerView subclass that only forwards the three standard view constructors, so it can be
 * inflated from layout XML; it adds no behaviour of its own.
 */
package com.zalratec.bookhear.widget.fast;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of the reader's chapter drawer and of the player's playlist.
 */
public class EasyRecyclerView extends RecyclerView {

    public EasyRecyclerView(Context context) {
        super(context);
    }

    public EasyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
