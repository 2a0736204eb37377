/*
 * An adapter whose item count is fixed at zero, so a RecyclerView using it shows no rows. It still
 * defines how a UserCommendHolder row would be inflated.
 */
package com.zalratec.bookhear.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.holder.UserCommendHolder;

import app.listener.ItemViewInflater;

public class UserCommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserCommendHolder(ItemViewInflater.inflate(parent,
                R.layout.pefYAO8,
                parent,
                false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserCommendHolder h = (UserCommendHolder) holder;
        // The adapter never has items, so binding always fails
        throw null;
    }

    @Override
    public int getItemCount() {
        // No list or field backs this count. The RecyclerView asks for views only for positions
        // below it, so with zero no row is created or bound.
        return 0;
    }


}
