/*
 * Lists LeftItem entries as rows whose selected flag controls two things: the text view's selected
 * state and whether coverImage is shown. The items list is assigned from outside, and null gives
 * zero rows. A tap sends the row position and item to AdapterClickListener.
 */
package com.zalratec.bookhear.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.holder.RankLeftHolder;
import com.zalratec.bookhear.beans.LeftItem;

import app.listener.AdapterClickListener;
import app.listener.ItemViewInflater;
import callback.LeftItemListener;

import java.util.List;

public class RankLeftAdapter extends RecyclerView.Adapter {

    public LeftItemListener listener;
    public List<LeftItem> items;

    public RankLeftAdapter(LeftItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RankLeftHolder leftHolder = (RankLeftHolder) holder;
        LeftItem item = items.get(position);
        // A null item skips binding, so the recycled row keeps its previous text and selection
        // look.
        if (item != null) {
            leftHolder.rankView.setText(item.name);
            leftHolder.rankView.setSelected(item.selected);
            // INVISIBLE instead of GONE keeps the image's space, so selected and unselected rows
            // line up the same way.
            leftHolder.coverImage.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
            // The position is captured at bind time, so the listener gets the index this row had
            // when bound.
            leftHolder.rootView.setOnClickListener(new AdapterClickListener(this, position, item));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RankLeftHolder(ItemViewInflater.inflate(parent, R.layout.Iy4d0, parent, false));
    }
}
