/*
 * Caches the views of one tagged-book row, including a TagsLayout for the book's tags beside the
 * title, author, summary, rating, count, cover and action views, looked up once so each bind can
 * reuse them.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.widget.tags.TagsLayout;

public class TagBookHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TagsLayout tagsLayout;
    public TextView authorView;
    public TextView summaryView;
    public TextView ratingView;
    public TextView countView;
    public ImageView coverImage;
    public View actionView;

    public TagBookHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.PqUD);
        // findViewById is generic, so the result is cast to TagsLayout; a different widget type
        // under this id would throw ClassCastException at construction.
        tagsLayout = itemView.findViewById(R.id.tKacn4);
        authorView = itemView.findViewById(R.id.j0jSzR_FN);
        summaryView = itemView.findViewById(R.id.bey59n7Q34);
        ratingView = itemView.findViewById(R.id.STqnnvgYs2q);
        countView = itemView.findViewById(R.id.tLbbMKHtd);
        coverImage = itemView.findViewById(R.id.nS_fuMz);
        actionView = itemView.findViewById(R.id.DhYk);
    }
}
