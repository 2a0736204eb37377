/*
 * Lists LeiBieBook entries as detailed rows: title, intro, author, cover, chapter count, rating
 * and play count. The books list is assigned from outside, and null gives zero rows. Taps send the
 * book to ItemClickListener.
 */
package com.zalratec.bookhear.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.adapter.holder.LeibieBookHolder;
import com.zalratec.bookhear.beans.leibie.LeiBieBook;

import app.listener.ItemClickListener;
import app.listener.ItemViewInflater;
import app.player.ArraysKtBase;
import app.util.ImageLoader;
import callback.BookListView;

import java.util.List;

public class LeibieBookAdapter extends RecyclerView.Adapter {

    public BookListView listener;
    public List<LeiBieBook> books;

    public LeibieBookAdapter(BookListView listener) {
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
        LeibieBookHolder recentHolder = (LeibieBookHolder) holder;
        LeiBieBook book = books.get(position);
        // A null book leaves the recycled row showing the book it last bound.
        if (book != null) {
            recentHolder.titleView.setText(book.xsName);
            recentHolder.summaryView.setText(book.xsIntro);
            recentHolder.authorView.setText(book.xsAuthor);
            ImageLoader.load(book.xsCover, recentHolder.coverImage);
            // The chapter count comes first and the resource text follows, so a chapterNum of 120
            // shows as 120 followed by that text. TingShuApp.getStringById resolves the text
            // without this adapter holding a Context.
            recentHolder.categoryView.setText(book.chapterNum + TingShuApp.getStringById(R.string.NMuSrb2L_));
            // statusView shows the score after formatRating, not a status value.
            recentHolder.statusView.setText(ArraysKtBase.formatRating(book.xsScore));
            // Play count is formatted by the same helper used by the ranking and good-book
            // adapters.
            recentHolder.countView.setText(ArraysKtBase.formatPlayCount(book.playView));
            recentHolder.rootView.setOnClickListener(new ItemClickListener(this, book));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with a null root argument, in the same way as FeedbackReportAdapter.
        return new LeibieBookHolder(ItemViewInflater.inflate(parent, R.layout.kNJ, null, false));
    }
}
