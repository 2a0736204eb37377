/*
 * Binds MajorBook entries into rows showing a localized title, cover, score text and category.
 * Each row's action view gets a tap listener made from this adapter and the book. The caller
 * assigns the books list, and a null list counts as zero rows.
 */
package com.zalratec.bookhear.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.adapter.holder.TodayHotHolder;
import com.zalratec.bookhear.beans.major.MajorBook;

import app.listener.ItemClickListener;
import app.listener.ItemViewInflater;
import app.player.ArraysKtBase;

import app.util.ImageLoader;

import callback.MajorBookListener;

import java.util.List;

public class TodayHotAdapter extends RecyclerView.Adapter {
    public MajorBookListener listener;
    public List<MajorBook> books;

    public TodayHotAdapter(MajorBookListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.books == null ? 0 : this.books.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only TodayHotHolder rows.
        TodayHotHolder h = (TodayHotHolder) holder;
        MajorBook b = this.books.get(position);
        // A null book is skipped, so the row keeps what its previous bind set.
        if (b != null) {
            h.titleView.setText(ArraysKtBase.localizeChinese(b.xsName));
            ImageLoader.load(b.xsCover, h.coverImage);
            // Despite its name, authorView receives the formatted score followed by the same
            // string resource suffix that SleepAdapter uses.
            h.authorView.setText(ArraysKtBase.formatRating(b.xsScore) + TingShuApp.getStringById(R.string.Fqf0S));
            // hotView shows the book's majCate text.
            h.hotView.setText(b.majCate);
            h.actionView.setOnClickListener(new ItemClickListener(this, b));
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TodayHotHolder(ItemViewInflater.inflate(parent,
                R.layout.diM,
                parent,
                false));
    }

}
