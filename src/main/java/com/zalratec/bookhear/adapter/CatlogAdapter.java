/*
 * Shows a book's chapter list, coloring the chapter whose index matches currentIndex and showing a
 * cached or not-cached icon for each chapter. setData localizes every chapter title before storing
 * the book and the list, and rows report clicks with their position and chapter.
 */
package com.zalratec.bookhear.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.holder.CatlogHolder;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.BookChapter;

import app.listener.AdapterClickListener;
import app.listener.ItemViewInflater;
import app.player.ArraysKtBase;

import java.util.List;

public class CatlogAdapter extends RecyclerView.Adapter {

    public List<BookChapter> chapters;
    public HearBook book;
    public int checkedColor;
    public int normalColor;
    public int currentIndex = 0;
    public ChapterListener listener;
    public Context context;

    public CatlogAdapter(ChapterListener listener, Context context) {
        this.context = context;
        this.listener = listener;
        // Both colors are read from resources once, when the adapter is built.
        checkedColor = context.getResources().getColor(R.color.D_MopIRhQ);
        normalColor = context.getResources().getColor(R.color.QmDOmftH);
    }

    public void setData(HearBook book, List<BookChapter> chapters) {
        // chapters must be non-null; each title is overwritten in place with its localized form
        // before the list is stored.
        for (BookChapter item : chapters) {
            item.setTit(ArraysKtBase.localizeChinese(item.getDurChapterName()));
        }
        this.book = book;
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Rows appear only when both book and chapters are set.
        return book != null && chapters != null ? chapters.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CatlogHolder catlogHolder = (CatlogHolder) holder;
        final BookChapter chapter = chapters.get(position);
        // currentIndex is compared with the chapter's own index, not with its list position.
        if (chapter.getCurrIndex() == currentIndex) {
            catlogHolder.nameView.setTextColor(checkedColor);
        } else {
            catlogHolder.nameView.setTextColor(normalColor);
            // Only non-current rows reset the typeface.
            catlogHolder.nameView.setTypeface(Typeface.DEFAULT);
        }
        catlogHolder.rootView.setOnClickListener(new AdapterClickListener(CatlogAdapter.this, position, chapter));
        catlogHolder.nameView.setText(chapter.getDurChapterName());
        // Runs after the color choice above, so an uncached chapter always gets the third color,
        // even when it is the current one; for example, with currentIndex 3 and chapter 3
        // uncached, checkedColor is overwritten.
        if (chapter.getHasCache()) {
            catlogHolder.nameView.setSelected(true);
            catlogHolder.iconView.setImageResource(R.drawable.a_6pU4bH9);
        } else {
            catlogHolder.nameView.setTextColor(context.getResources().getColor(R.color.xkN3cH8Lc));
            catlogHolder.nameView.setSelected(false);
            catlogHolder.iconView.setImageResource(R.drawable.fg9mLsyjhrw);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CatlogHolder(ItemViewInflater.inflate(parent, R.layout.PJ7ZckiQ360, parent, false));
    }


    public interface ChapterListener {
    }
}
