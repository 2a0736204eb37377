/*
 * Shows download entries as RecyclerView rows, each with a cover, a name and a success/total
 * progress line. The list is filled from outside. updateItem takes the shared lock, swaps a
 * changed entry into its slot and asks for a partial refresh of that row. Taps on a row's action
 * icon reach ItemClickListener together with the bound entry.
 */
package com.zalratec.bookhear.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.holder.DownHolder;
import com.zalratec.bookhear.beans.hear.DownloadBean;

import app.listener.ItemClickListener;
import app.listener.ItemViewInflater;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DownAdapter extends RecyclerView.Adapter {

    public final Context context;

    /**
     * Row count follows this list's size. It is final, so callers change its contents rather than
     * replacing it.
     */
    public final List<DownloadBean> downloads = new ArrayList<>();
    /**
     * updateItem holds this monitor while it searches and replaces, so other code that edits
     * downloads must hold the same monitor for indexOf and set to see one consistent list.
     */
    public final Object lock = new Object();

    public DownAdapter(Context context) {
        this.context = context;
    }

    public void updateItem(DownloadBean item) {
        // Stays -1 when the item is null, the list is empty or nothing matches, and in each of
        // those cases no change notification is sent.
        int index = -1;
        synchronized (lock) {
            if (item != null && !downloads.isEmpty()) {
                // indexOf matches through DownloadBean.equals, so a fresh object equal to the
                // stored one finds its row and then replaces it.
                index = downloads.indexOf(item);
                if (index >= 0) {
                    downloads.set(index, item);
                }
            }
        }
        // The notification is sent after the lock is released, using the index found while it was
        // held.
        if (index >= 0) {
            // The waiting count is passed as payload for a partial rebind
            notifyItemChanged(index, item.getWaitingCount());
        }
    }

    @Override
    public int getItemCount() {
        return downloads.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DownHolder downHolder = (DownHolder) holder;
        // Reads by the bound position argument, so a partial rebind uses the row's current place.
        DownloadBean download = downloads.get(position);
        ImageLoader.load(download.getCover(), downHolder.iconView);
        downHolder.titleView.setText(download.getName());
        // For example, success 3 and total 10 give "3/10", which is passed as the format argument
        // of the string resource.
        String s = download.getSuccess() + "/" + download.getTotal();
        downHolder.subtitleView.setText(context.getString(R.string.HuTZVI7X0sE, s));
        // A new listener is built on each bind, so a click carries the entry bound most recently
        // to this holder.
        downHolder.actionIcon.setOnClickListener(new ItemClickListener(this, download));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DownHolder(ItemViewInflater.inflate(parent, R.layout.Lk_, parent, false));
    }
}
