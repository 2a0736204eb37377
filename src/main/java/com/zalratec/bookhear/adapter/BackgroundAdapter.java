/*
 * Lists selectable background images with a check mark on the selected one. setSelectedPosition
 * moves the mark by rewriting every item's isSampled flag and redrawing, and each row's click
 * handler carries its position and item.
 */
package com.zalratec.bookhear.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.holder.BackgrondHolder;

import app.bitmap.ImageInfo;
import app.listener.AdapterClickListener;
import app.listener.ItemViewInflater;

import callback.BackgroundListener;

import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter {

    public BackgroundListener listener;
    public List<ImageInfo> backgrounds;

    public BackgroundAdapter(BackgroundListener listener) {
        this.listener = listener;
    }

    /**
     * Requires backgrounds to be non-null. Exactly the item at position is marked, and a position
     * outside the list clears every mark; for example, position 2 in a list of 4 leaves items 0, 1
     * and 3 unmarked.
     */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < backgrounds.size(); i++) {
            ImageInfo info = backgrounds.get(i);
            if (i == position) {
                info.isSampled = true;
            } else {
                info.isSampled = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return backgrounds == null ? 0 : backgrounds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BackgrondHolder backgrondHolder = (BackgrondHolder) holder;
        final ImageInfo background = backgrounds.get(position);
        if (background != null) {
            // Uses GONE rather than INVISIBLE, so the mark takes no space when hidden.
            backgrondHolder.checkImage.setVisibility(background.isSampled ? View.VISIBLE : View.GONE);
            // The item's height field is passed as the image's drawable resource id.
            backgrondHolder.backgroundImage.setImageResource(background.height);
            backgrondHolder.container.setOnClickListener(new AdapterClickListener(BackgroundAdapter.this, position, background));
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BackgrondHolder(ItemViewInflater.inflate(parent, R.layout.zr7, null, false));
    }
}
