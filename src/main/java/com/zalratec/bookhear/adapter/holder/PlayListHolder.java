/*
 * Finds a row's title, loading indicator, icon and root view by id once at creation. The title,
 * icon and root ids are the same as CatlogHolder's, so the two differ only by the indicator view.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.widget.musicscaleview.SLoadingIndicatorView;

public class PlayListHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public SLoadingIndicatorView indicatorView;
    public ImageView iconView;
    public View rootView;

    public PlayListHolder(View view) {
        super(view);

        titleView = view.findViewById(R.id.iQ5Udj8a);
        indicatorView = view.findViewById(R.id.R30GL97Ni);
        iconView = view.findViewById(R.id.Rhh9);
        rootView = view.findViewById(R.id.z3NnHp);
    }
}
