/*
 * Adds the given gap as right offset to every item except the last, so the gaps fall only between
 * items of a horizontal list.
 */
package com.zalratec.bookhear.page;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given space after every item but the last, along a horizontal list.
 */
public class CustomItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public CustomItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With 4 items, positions 0 to 2 get the gap. A view whose position is
        // RecyclerView.NO_POSITION (-1) also gets it, since -1 is below the limit.
        if (adapter != null && position < adapter.getItemCount() - 1) {
            outRect.right = space;
        }
    }
}
