/*
 * Shows hot search keywords as rows, one per string in the public keywords list. Each row gets a
 * tap listener made from this adapter and its keyword.
 */
package com.zalratec.bookhear.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.holder.SearchHotHolder;

import app.listener.ItemClickListener;
import app.listener.ItemViewInflater;

import callback.SearchHotListener;

import java.util.List;

public class SearchHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public SearchHotListener listener;
    /**
     * A null list counts as zero rows in getItemCount; binding reads entries by position.
     */
    public List<String> keywords;

    public SearchHotAdapter(SearchHotListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.keywords == null ? 0 : this.keywords.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only SearchHotHolder rows.
        SearchHotHolder h = (SearchHotHolder) holder;
        String s = this.keywords.get(position);

        // Null or empty strings are skipped, so that row keeps the text and listener from its
        // previous bind.
        if (!TextUtils.isEmpty(s)) {
            h.rankView.setText(s);
            h.hotView.setOnClickListener(new ItemClickListener(this, s));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchHotHolder(ItemViewInflater.inflate(parent, R.layout.zQkID5, parent, false));
    }


}
