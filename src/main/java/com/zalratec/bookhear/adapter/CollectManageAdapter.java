/*
 * Lists collected books in a management mode. Each row shows the cover, title, reading progress
 * and a selection box that reflects the book's check flag. Clicks carry the position and book to
 * the handler, and getCheckedCount reports how many books not flagged isAdd are selected.
 */
package com.zalratec.bookhear.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.holder.CollectManageHolder;
import com.zalratec.bookhear.beans.HearBook;

import app.listener.AdapterClickListener;
import app.listener.ItemViewInflater;
import app.player.ArraysKtBase;

import app.util.ImageLoader;

import listeners.CollectManageListener;

import java.util.List;

public class CollectManageAdapter extends RecyclerView.Adapter {

    public List<HearBook> books;
    public CollectManageListener listener;

    public CollectManageAdapter(CollectManageListener listener) {
        this.listener = listener;
    }

    public int getCheckedCount() {
        if (books == null) return 0;
        int count = 0;
        for (int i = 0; i < books.size(); i++) {
            HearBook book = books.get(i);
            // Entries flagged isAdd are not counted, even when checked; for example, three checked
            // items of which one is isAdd give 2.
            if (book.check && !book.isAdd) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CollectManageHolder collectManageHolder = (CollectManageHolder) holder;
        HearBook book = books.get(position);
        // Null entries are not bound.
        if (book == null)
            return;
        collectManageHolder.titleView.setText(ArraysKtBase.localizeChinese(book.xsName));
        ImageLoader.load(book.xsCover, collectManageHolder.coverImage);
        collectManageHolder.rootView.setOnClickListener(new AdapterClickListener(CollectManageAdapter.this, position, book));
        if (book.readed) {
            int current = ArraysKtBase.loadBookProgress(book._id).current;
            // Same rule as the collection list: realSize when nonzero, otherwise chapterNum. A
            // total of 0 gives NaN or Infinity before the int cast.
            int total = book.realSize == 0 ? book.chapterNum : book.realSize;
            int mSchedule = (int) ((float) current / (float) total * 100);
            collectManageHolder.progressBar.setProgress(mSchedule);
        } else {
            collectManageHolder.progressBar.setProgress(0);
        }
        // The selected state follows the book's check flag and is set on every bind.
        collectManageHolder.checkBox.setSelected(book.check);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CollectManageHolder(ItemViewInflater.inflate(parent, R.layout.plRlN, parent, false));
    }
}
