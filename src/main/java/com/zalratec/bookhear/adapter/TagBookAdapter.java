/*
 * Binds LeiBieBook entries into rows showing the title, a tag strip, author, cover, chapter count,
 * score and play count. Each bind creates two listeners from this adapter and the book. One
 * handles tag taps and the other handles the action view. A null list counts as empty, and a null
 * book is skipped.
 */
package com.zalratec.bookhear.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.adapter.holder.TagBookHolder;
import com.zalratec.bookhear.beans.leibie.LeiBieBook;

import app.listener.ItemClickListener;
import app.listener.ItemViewInflater;
import app.listener.TagBookListener;
import app.player.ArraysKtBase;

import app.util.ImageLoader;

import callback.BookListView;

import java.util.ArrayList;
import java.util.List;

public class TagBookAdapter extends RecyclerView.Adapter {
    public BookListView listener;
    public List<LeiBieBook> books;

    public TagBookAdapter(BookListView listener) {
        this.listener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagBookHolder(ItemViewInflater.inflate(parent,
                R.layout.nUy_8gLwWvU,
                null,
                false));
    }

    @Override
    public int getItemCount() {
        return this.books == null ? 0 : this.books.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only TagBookHolder rows.
        TagBookHolder h = (TagBookHolder) holder;
        LeiBieBook b = this.books.get(position);
        if (b != null) {
            h.titleView.setText(b.xsName);

            // Show at most four tags, or a default tag when the book has none
            List<String> tags = new ArrayList<>();
            if (b.xsTag == null || b.xsTag.isEmpty()) {
                tags.add(TingShuApp.getStringById(R.string.y7mF));
            } else {
                // The book's own list is shown here, not a copy. subList returns a view backed by
                // b.xsTag, so a book with six tags shows indexes 0 to 3, and later changes to
                // b.xsTag show through.
                tags = b.xsTag;
                if (tags.size() > 4) {
                    tags = tags.subList(0, 4);
                }
            }
            h.tagsLayout.setTags(tags);
            // A new TagBookListener is made on every bind, so tag taps on a recycled row refer to
            // the book just bound.
            h.tagsLayout.setOnTagClickListener(new TagBookListener(this, b));

            h.authorView.setText(b.xsAuthor);
            ImageLoader.load(b.xsCover, h.coverImage);
            // chapterNum is joined to a string resource by string concatenation, so a count of 12
            // shows as 12 followed by that resource.
            h.countView.setText(b.chapterNum + TingShuApp.getStringById(R.string.NMuSrb2L_));
            h.summaryView.setText(ArraysKtBase.formatRating(b.xsScore));
            h.ratingView.setText(ArraysKtBase.formatPlayCount(b.playView));

            // Only actionView gets the tap listener. It is replaced on each bind so it never
            // refers to an earlier book.
            h.actionView.setOnClickListener(new ItemClickListener(this, b));
        }

    }
}
