/*
 * Binds MajorBook entries into rows showing a localized title, cover and score text. The caller
 * assigns the books list, which is read by position on each bind. A tap listener made from this
 * adapter and the book is attached to each row.
 */
package com.zalratec.bookhear.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.adapter.holder.SleepHolder;
import com.zalratec.bookhear.beans.major.MajorBook;

import app.listener.ItemClickListener;
import app.listener.ItemViewInflater;
import app.player.ArraysKtBase;

import app.util.ImageLoader;

import callback.MajorBookListener;

import java.util.List;

public class SleepAdapter extends RecyclerView.Adapter {
    public List<MajorBook> books;
    public MajorBookListener listener;
    public int sleepDuration = 0;

    public SleepAdapter(MajorBookListener listener, int sleepDuration) {
        this.listener = listener;
        this.sleepDuration = sleepDuration;
    }

    @Override
    public int getItemCount() {
        return this.books == null ? 0 : this.books.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only SleepHolder rows.
        SleepHolder h = (SleepHolder) holder;
        MajorBook b = this.books.get(position);
        // A null book is skipped, leaving the row as its previous bind set it.
        if (b != null) {
            h.titleView.setText(ArraysKtBase.localizeChinese(b.xsName));
            ImageLoader.load(b.xsCover, h.coverImage);
            // The text is the formatted score followed by a string resource appended as a suffix.
            // TodayHotAdapter uses the same suffix.
            h.durationView.setText(ArraysKtBase.formatRating(b.xsScore) + TingShuApp.getStringById(R.string.Fqf0S));
            // The listener goes on switchView, not the whole row, and is rebuilt on each bind so a
            // recycled row refers to the current book.
            h.switchView.setOnClickListener(new ItemClickListener(this, b));
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SleepHolder(ItemViewInflater.inflate(parent,
                R.layout.qV0L,
                parent,
                false));
    }

}
