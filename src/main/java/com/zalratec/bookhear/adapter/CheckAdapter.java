/*
 * Lists titled options with a selected state for each item, optionally localizing each title. It
 * records the position of a checked item as rows are bound.
 */
package com.zalratec.bookhear.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.holder.CheckHolder;
import com.zalratec.bookhear.beans.CheckData;

import app.listener.CheckItemClickListener;
import app.listener.ItemViewInflater;
import app.player.ArraysKtBase;

import callback.CheckListener;

import java.util.List;

public class CheckAdapter extends RecyclerView.Adapter {

    public List<CheckData> items;
    public boolean flag = false;
    public CheckListener listener;
    /**
     * Updated only in onBindViewHolder, so it holds the last bound checked row. It is never
     * cleared when no bound row is checked, and it stays 0 until a checked row is bound.
     */
    public int selectedPosition;
    public boolean convertTitle;

    public CheckAdapter(CheckListener listener, boolean convertTitle) {
        this.listener = listener;
        this.convertTitle = convertTitle;
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CheckHolder checkHolder = (CheckHolder) holder;
        CheckData data = items.get(position);
        checkHolder.itemView.setOnClickListener(new CheckItemClickListener(CheckAdapter.this, position));
        // convertTitle, fixed at construction, decides whether titles pass through
        // localizeChinese.
        if (convertTitle) {
            checkHolder.titleView.setText(ArraysKtBase.localizeChinese(data.title));
        } else {
            checkHolder.titleView.setText(data.title);
        }
        // The selected state is set on every bind, so recycled rows pick up the state of their new
        // item.
        checkHolder.checkView.setSelected(data.isChecked);
        if (data.isChecked) {
            selectedPosition = position;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CheckHolder(ItemViewInflater.inflate(parent, R.layout.eImSi, parent, false));
    }
}
