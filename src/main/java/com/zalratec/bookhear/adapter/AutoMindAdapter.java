/*
 * Shows a list of suggested keywords in a RecyclerView, highlighting the current keyword inside
 * each suggestion. Each row gets a click handler built from the adapter and the suggestion text.
 * The caller sets keywords and keyword directly and must notify the adapter itself.
 */
package com.zalratec.bookhear.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.holder.AutoMindHolder;
import com.zalratec.bookhear.utils.AppUtils;

import app.listener.ItemViewInflater;
import app.listener.ItemClickListener;

import callback.AutoMindListener;

import java.util.List;

public class AutoMindAdapter extends RecyclerView.Adapter {

    public AutoMindListener listener;
    public List<String> keywords;
    public String keyword;

    public AutoMindAdapter(AutoMindListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return keywords == null ? 0 : keywords.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AutoMindHolder autoMindHolder = (AutoMindHolder) holder;
        final String mind = keywords.get(position);
        // Only non-empty suggestions get text and a click handler.
        if (!TextUtils.isEmpty(mind)) {
            autoMindHolder.textView.setText(AppUtils.highlightMatches(mind, keyword));
            autoMindHolder.itemView.setOnClickListener(new ItemClickListener(this, mind));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AutoMindHolder(ItemViewInflater.inflate(parent, R.layout.Dn6qT7F6S, parent, false));
    }
}
