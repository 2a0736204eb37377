/*
 * Lists LeibieData entries as rows, each with the entry's tit text and its img image loaded
 * through ImageLoader. The items list is assigned from outside, and null gives zero rows. A tap on
 * a row sends that entry to ItemClickListener.
 */
package com.zalratec.bookhear.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.holder.LeibieHolder;
import com.zalratec.bookhear.beans.leibie.LeibieData;

import app.listener.ItemClickListener;
import app.listener.ItemViewInflater;
import app.util.ImageLoader;
import app.view.LeibieListener;

import java.util.List;

public class LeibieAdapter extends RecyclerView.Adapter {

    public LeibieListener listener;
    public List<LeibieData> items;

    public LeibieAdapter(LeibieListener listener) {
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
        LeibieHolder leibieHolder = (LeibieHolder) holder;
        // The entry is taken by the bound position, so the list must not shrink between the count
        // query and the bind.
        LeibieData item = items.get(position);
        // A null entry skips binding and leaves the recycled row showing its previous entry.
        if (item != null) {
            leibieHolder.nameView.setText(item.tit);
            ImageLoader.load(item.img, leibieHolder.iconView);
            // A new listener is created on each bind, so clicks report the entry bound most
            // recently.
            leibieHolder.rootView.setOnClickListener(new ItemClickListener(this, item));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LeibieHolder(ItemViewInflater.inflate(parent, R.layout.mWSIopt, parent, false));
    }
}
