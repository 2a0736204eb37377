/*
 * Lists a book's chapters and highlights the one whose own index equals playingIndex. That row
 * gets the playing color and a running indicator animation, and the other rows get the normal
 * color, default typeface and an icon. The cache state then picks the icon image and selected
 * state. Rows appear only when both book and chapters are set.
 */
package com.zalratec.bookhear.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.holder.PlayListHolder;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.widget.musicscaleview.BaseIndicatorController;

import app.listener.AdapterClickListener;
import app.listener.ItemViewInflater;
import app.callback.PlayListListener;

import java.util.List;

public class PlayListAdapter extends RecyclerView.Adapter {

    public Context context;
    public PlayListListener listener;

    public HearBook book;
    public List<BookChapter> chapters;
    /**
     * Compared with each chapter's getCurrIndex, not with the adapter position. The default 0
     * highlights the chapter whose index is 0, and a change takes effect only after the rows are
     * rebound.
     */
    public int playingIndex = 0;
    public int playingColor;
    public int normalColor;

    public PlayListAdapter(PlayListListener listener, Context context) {
        this.context = context;
        this.listener = listener;
        // Both colors are resolved once here and reused on every bind.
        this.playingColor = context.getResources().getColor(R.color.D_MopIRhQ);
        this.normalColor = context.getResources().getColor(R.color.QmDOmftH);
    }

    @Override
    public int getItemCount() {
        // book only gates the count, and binding never reads it, so both fields must be set before
        // any rows appear.
        if (book == null || chapters == null) {
            return 0;
        }
        return chapters.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PlayListHolder playHolder = (PlayListHolder) holder;
        BookChapter chapter = chapters.get(position);
        // Matching on the chapter's own index keeps the highlight on the right chapter even when
        // list order and chapter numbers differ.
        if (chapter.getCurrIndex() == playingIndex) {
            playHolder.titleView.setTextColor(playingColor);

            playHolder.indicatorView.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the icon's space, while the indicator uses GONE on other rows, so
            // the title keeps its place when the highlight moves.
            playHolder.iconView.setVisibility(View.INVISIBLE);
            // Start or end is applied on every bind, so a recycled holder that was once playing
            // stops its animation.
            playHolder.indicatorView.indicatorController.applyStatus(BaseIndicatorController.AnimStatus.START);
        } else {
            playHolder.indicatorView.setVisibility(View.GONE);
            playHolder.indicatorView.indicatorController.applyStatus(BaseIndicatorController.AnimStatus.END);

            playHolder.titleView.setTextColor(normalColor);
            // Only this branch resets the typeface, which clears any typeface left on a recycled
            // holder.
            playHolder.titleView.setTypeface(Typeface.DEFAULT);
            playHolder.iconView.setVisibility(View.VISIBLE);
        }
        // The click listener gets the position captured now, together with the chapter.
        playHolder.rootView.setOnClickListener(new AdapterClickListener(this, position, chapter));
        playHolder.titleView.setText(chapter.getDurChapterName());
        // This runs after the playing branch. For an uncached chapter the gray color below
        // replaces even the playing color, while a cached chapter keeps the color chosen above.
        if (chapter.getHasCache()) {
            playHolder.iconView.setImageResource(R.drawable.a_6pU4bH9);
            playHolder.titleView.setSelected(true);
        } else {
            playHolder.iconView.setImageResource(R.drawable.fg9mLsyjhrw);
            playHolder.titleView.setTextColor(context.getResources().getColor(R.color.xkN3cH8Lc));
            playHolder.titleView.setSelected(false);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlayListHolder(ItemViewInflater.inflate(parent, R.layout.b46mwOk1, parent, false));
    }
}
