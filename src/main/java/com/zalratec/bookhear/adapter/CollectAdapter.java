/*
 * Shows the user's collected books with cover, title, reading progress, a pinned marker and an
 * update badge. Each row wires click and long-click handlers that carry the adapter, the book and
 * a code telling which part of the row was touched.
 */
package com.zalratec.bookhear.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.holder.CollectHolder;
import com.zalratec.bookhear.beans.HearBook;

import app.bitmap.BookShelf;
import app.listener.CollectClickListener;
import app.listener.ItemLongClickListener;
import app.listener.ItemViewInflater;
import app.player.ArraysKtBase;

import app.util.ImageLoader;

import app.callback.CollectListener;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so the adapter shows no rows until books are added.
     */
    public List<HearBook> books = new ArrayList<>();
    public CollectListener listener;

    public CollectAdapter(CollectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CollectHolder collectHolder = (CollectHolder) holder;
        HearBook book = books.get(position);
        if (book == null) {
            return;
        }
        collectHolder.titleView.setText(ArraysKtBase.localizeChinese(book.xsName));
        ImageLoader.load(book.xsCover, collectHolder.coverImage);
        // The code names the target: 0 for the whole row, 1 for the action view and 2 for the more
        // view, which only takes long clicks.
        collectHolder.rootView.setOnClickListener(new CollectClickListener(CollectAdapter.this, book, 0));
        collectHolder.rootView.setOnLongClickListener(new ItemLongClickListener(CollectAdapter.this, collectHolder, book, 0));
        collectHolder.actionView.setOnClickListener(new CollectClickListener(CollectAdapter.this, book, 1));
        collectHolder.actionView.setOnLongClickListener(new ItemLongClickListener(CollectAdapter.this, collectHolder, book, 1));
        collectHolder.moreView.setOnLongClickListener(new ItemLongClickListener(CollectAdapter.this, collectHolder, book, 2));
        if (book.readed) {
            int current = ArraysKtBase.loadBookProgress(book._id).current;
            // realSize is the total when nonzero, otherwise chapterNum is used; for example,
            // current 30 of a total of 120 gives 30/120*100 = 25.
            int total = book.realSize == 0 ? book.chapterNum : book.realSize;
            // If total is 0, the division gives NaN, which casts to 0, or Infinity, which casts to
            // Integer.MAX_VALUE; the progress bar limits that to its maximum.
            int mSchedule = (int) (((float) current / (float) total) * 100);
            collectHolder.progressBar.setProgress(mSchedule);
        } else {
            collectHolder.progressBar.setProgress(0);
        }
        collectHolder.topView.setVisibility(BookShelf.hasTopTime(book)? View.VISIBLE: View.GONE);
        // INVISIBLE keeps the badge's space, so the layout does not shift.
        collectHolder.badgeView.setVisibility(book.hasUp || book.willClearCache ? View.VISIBLE : View.INVISIBLE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CollectHolder(ItemViewInflater.inflate(parent, R.layout.TE_iuWxHn, parent, false));
    }
}
