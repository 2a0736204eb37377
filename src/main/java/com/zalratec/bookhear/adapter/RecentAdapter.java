/*
 * Lists recently heard books with a localized title, a cover and a formatted read time. The books
 * list is assigned from outside, and null gives zero rows. The action view sends taps to
 * ItemClickListener and long presses to ItemLongClickListener, and the long-press listener also
 * gets the holder.
 */
package com.zalratec.bookhear.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.holder.RecentHolder;
import com.zalratec.bookhear.beans.HearBook;

import app.listener.ItemClickListener;
import app.listener.ItemLongClickListener;
import app.listener.ItemViewInflater;
import app.player.ArraysKtBase;
import app.util.ImageLoader;
import app.time.TimeUtils;
import app.view.RecentView;

import java.util.List;

public class RecentAdapter extends RecyclerView.Adapter {

    public Context context;
    public RecentView listener;
    public List<HearBook> books;

    public RecentAdapter(RecentView listener, Context context) {
        this.listener = listener;
        this.context = context;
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
        RecentHolder collectHolder = (RecentHolder) holder;
        HearBook book = books.get(position);
        // A null book binds nothing, so the recycled row keeps its previous book and listeners.
        if (book != null) {
            collectHolder.titleView.setText(ArraysKtBase.localizeChinese(book.xsName));
            ImageLoader.load(book.xsCover, collectHolder.coverImage);
            // Despite the view name, authorView shows book.readTime formatted by TimeUtils.
            collectHolder.authorView.setText(TimeUtils.formatTime(book.readTime));
            collectHolder.actionView.setOnClickListener(new ItemClickListener(this, book));
            // A new long-click listener is created on each bind, with this holder and book, so a
            // long press reports the row bound most recently.
            collectHolder.actionView.setOnLongClickListener(new ItemLongClickListener(this, collectHolder, book));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecentHolder(ItemViewInflater.inflate(parent, R.layout.WTMhY, parent, false));
    }
}
