/*
 * Lists background music tracks with a title and a status icon chosen from each item's download
 * status and checked flag. setCheckedPosition keeps at most one item checked, and row clicks carry
 * the item and its position to the click handler.
 */
package com.zalratec.bookhear.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.holder.CheckBgmHolder;
import com.zalratec.bookhear.beans.bgmusic.BgMusicItem;

import app.listener.AdapterClickListener;
import app.listener.ItemViewInflater;

import java.util.List;

public class BgmAdapter extends RecyclerView.Adapter {

    public BgmListener listener;
    public List<BgMusicItem> items;

    public BgmAdapter(BgmListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing while items is null; a position outside the list unchecks every item.
     */
    public void setCheckedPosition(int position) {
        if (items == null)
            return;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).isChecked = position == i;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CheckBgmHolder bgmHolder = (CheckBgmHolder) holder;
        // Uses the bound position, which is valid while changes are still pending.
        BgMusicItem item = items.get(position);
        bgmHolder.rootView.setOnClickListener(new AdapterClickListener(BgmAdapter.this, item, position));
        bgmHolder.titleView.setText(item.tit);
        int downStatus = item.downStatus;
        boolean isChecked = item.isChecked;
        ImageView ivCheck = bgmHolder.checkView;
        // Status 0, 1 and 2 each have their own icon, and the checked or unchecked icon appears
        // only for status 1. Any other value leaves whatever icon the recycled view already had.
        switch (downStatus) {
            case 0:
                ivCheck.setImageResource(R.mipmap.UNzyo6giRl);
                break;
            case 1:
                if (isChecked) {
                    ivCheck.setImageResource(R.mipmap.TPV7Loqr);
                } else {
                    ivCheck.setImageResource(R.mipmap.eWhr);
                }
                break;
            case 2:
                ivCheck.setImageResource(R.mipmap.zCHy);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CheckBgmHolder(ItemViewInflater.inflate(parent, R.layout.V6kO, parent, false));
    }

    /**
     * Receives the chosen track and its index in items.
     */
    public interface BgmListener {
        void onItemChecked(BgMusicItem info, int index);
    }
}
