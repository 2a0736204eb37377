/*
 * Shows RankingBook entries as ranked rows with a cover, a localized title, category and author, a
 * rating, a chapter count and a play count. The books list is assigned from outside, and null
 * gives zero rows. Taps send the book to ItemClickListener.
 */
package com.zalratec.bookhear.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.adapter.holder.RankBookHolder;
import com.zalratec.bookhear.beans.ranking.RankingBook;

import app.listener.ItemClickListener;
import app.listener.ItemViewInflater;
import app.player.ArraysKtBase;
import app.util.ImageLoader;
import app.view.RankBookListener;

import java.util.List;

public class RankBookAdapter extends RecyclerView.Adapter {

    public RankBookListener listener;
    public List<RankingBook> books;

    public RankBookAdapter(RankBookListener listener) {
        this.listener = listener;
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
        RankBookHolder bookHolder = (RankBookHolder) holder;
        RankingBook book = books.get(position);
        // A null book leaves the recycled row unchanged, including its click target.
        if (book != null) {
            ImageLoader.load(book.xsCover, bookHolder.coverImage);
            bookHolder.titleView.setText(ArraysKtBase.localizeChinese(book.xsName));
            // Category and author are joined by a middle dot, so "A" and "B" show as "A·B".
            bookHolder.authorView.setText(book.majCate + "·" + book.xsAuthor);

            // The formatted score is followed by resource text fetched through TingShuApp without
            // a Context field.
            bookHolder.rankView.setText(ArraysKtBase.formatRating(book.xsScore) + TingShuApp.getStringById(R.string.Fqf0S));
            // Uses the same suffix resource as LeibieBookAdapter, placed after the chapter number.
            bookHolder.categoryView.setText(book.chapterNum + TingShuApp.getStringById(R.string.NMuSrb2L_));
            bookHolder.countView.setText(ArraysKtBase.formatPlayCount(book.playView));
            // A new listener is created on each bind, carrying the book currently in this row.
            bookHolder.rootView.setOnClickListener(new ItemClickListener(this, book));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RankBookHolder(ItemViewInflater.inflate(parent, R.layout.hIzA4T0df4z, parent, false));
    }
}
