/*
 * Shows recent books in a checkable mode. Each row binds title, cover, read time and a check box
 * whose selected state mirrors book.check. Taps send the row position and book to
 * AdapterClickListener. getCheckedCount reads the same check flags to count the current selection.
 */
package com.zalratec.bookhear.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.holder.RecentManageHolder;
import com.zalratec.bookhear.beans.HearBook;

import app.listener.AdapterClickListener;
import app.listener.ItemViewInflater;
import app.player.ArraysKtBase;
import app.util.ImageLoader;
import listeners.CollectManageListener;
import app.time.TimeUtils;

import java.util.List;

public class RecentManageAdapter extends RecyclerView.Adapter {

    public CollectManageListener listener;
    public List<HearBook> books;

    public RecentManageAdapter(CollectManageListener listener) {
        this.listener = listener;
    }

    /**
     * Walks the whole list and counts the books whose check flag is true. For example, five books
     * with two checked return 2, and a null or empty list returns 0.
     */
    public int getCheckedCount() {
        int count = 0;
        if (books == null || books.isEmpty()) {
            return count;
        }
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).check) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        if (books == null) {
            return 0;
        }
        return books.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecentManageHolder manageHolder = (RecentManageHolder) holder;
        HearBook book = books.get(position);
        // A null book binds nothing, leaving the recycled row and its check box as they were.
        if (book != null) {
            manageHolder.titleView.setText(ArraysKtBase.localizeChinese(book.xsName));
            ImageLoader.load(book.xsCover, manageHolder.coverImage);
            manageHolder.authorView.setText(TimeUtils.formatTime(book.readTime));
            // The position captured here goes to the listener along with the book.
            manageHolder.actionView.setOnClickListener(new AdapterClickListener(this, position, book));
            // The box only reflects book.check, so a change to the flag shows after that row is
            // rebound.
            manageHolder.checkBox.setSelected(book.check);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecentManageHolder(ItemViewInflater.inflate(parent, R.layout.njaT6B, parent, false));
    }
}
