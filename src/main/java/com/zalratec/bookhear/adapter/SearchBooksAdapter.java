/*
 * Shows search results in a RecyclerView, one row per SearchingBook, with the search keyword
 * highlighted in the title. Callers set the public books and keyword fields. Each bound row gets a
 * tap listener made from this adapter and its book.
 */
package com.zalratec.bookhear.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.adapter.holder.SearchBooksHolder;
import com.zalratec.bookhear.beans.searching.SearchingBook;
import com.zalratec.bookhear.utils.AppUtils;

import app.listener.ItemClickListener;
import app.listener.ItemViewInflater;
import app.player.ArraysKtBase;

import app.util.ImageLoader;

import callback.SearchBooksListener;

import java.util.List;

public class SearchBooksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public SearchBooksListener listener;
    public List<SearchingBook> books;
    public String keyword;

    public SearchBooksAdapter(SearchBooksListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a SearchBooksHolder for every
        // viewType.
        SearchBooksHolder h = (SearchBooksHolder) holder;
        SearchingBook b = this.books.get(position);
        // A null entry is skipped, so that row keeps the text and listener from its previous bind.
        if (b != null) {
            h.titleView.setText(AppUtils.highlightMatches(b.xsName, this.keyword));
            h.authorView.setText(b.xsAuthor);
            h.categoryView.setText(b.xsIntro);
            h.statusView.setText(ArraysKtBase.formatPlayCount(b.playView));
            // Counts of 10000 or more use the first format in units of ten thousand, rounded half
            // up: 123456 becomes 12.3456 + 0.5, cast to 12, and 125000 becomes 13. Smaller counts
            // use the second format, and negative counts are shown as 0.
            h.tagView.setText(b.words / 10000 > 0 ? String.format(TingShuApp.getStringById(R.string.XdSSR), (int) (b.words / 10000.0F + 0.5)) : String.format(TingShuApp.getStringById(R.string.IbXKPi), b.words < 0 ? 0 : b.words));
            ImageLoader.load(b.xsCover, h.coverImage);
            h.countView.setText(ArraysKtBase.formatRating(b.xsScore));
            h.rootView.setOnClickListener(new ItemClickListener(this, b));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchBooksHolder(ItemViewInflater.inflate(parent,
                R.layout.ET3g6sE9V,
                null,
                false));
    }

}
