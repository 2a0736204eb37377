/*
 * Shows MajorBook entries as cards. Each card has a title passed through localizeChinese, a cover,
 * a fixed drawable in checkView and a formatted play count. The books list is assigned from
 * outside, and null gives zero rows. A tap on a card sends the book to ItemClickListener.
 */
package com.zalratec.bookhear.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.adapter.holder.GoodHolder;
import com.zalratec.bookhear.beans.major.MajorBook;
import com.zalratec.bookhear.utils.AppUtils;

import app.listener.ItemClickListener;
import app.listener.ItemViewInflater;
import app.player.ArraysKtBase;
import app.util.ImageLoader;
import callback.MajorBookListener;

import java.util.List;

public class GoodAdapter extends RecyclerView.Adapter {

    public MajorBookListener listener;
    public List<MajorBook> books;

    public GoodAdapter(MajorBookListener listener) {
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
        GoodHolder goodHolder = (GoodHolder) holder;
        MajorBook book = books.get(position);
        // A null book binds nothing, so the recycled card keeps its previous contents and click
        // target.
        if (book != null) {
            goodHolder.titleView.setText(ArraysKtBase.localizeChinese(book.xsName));
            ImageLoader.load(book.xsCover, goodHolder.coverImage);
            // Glide is tied to the application instance, so the request follows the application
            // lifecycle rather than a screen's. The placeholder color shows until the drawable
            // loads. CenterCrop runs before RoundedCorners, so the 4dp corners are cut from the
            // cropped image.
            Glide.with(TingShuApp.instance)
                    .load(R.drawable.aSV8aPhI)
                    .placeholder(R.color.zb6s)
                    .transform(new CenterCrop(), new RoundedCorners(AppUtils.dpToPxInt(4)))
                    .into(goodHolder.checkView);
            // Despite the view name, this field shows the formatted play count of the book.
            goodHolder.priceView.setText(ArraysKtBase.formatPlayCount(book.playView));
            // The click listener is rebuilt on each bind so it carries the book now in this
            // position.
            goodHolder.rootView.setOnClickListener(new ItemClickListener(this, book));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodHolder(ItemViewInflater.inflate(parent, R.layout.J3Ht5q1, parent, false));
    }
}
