/*
 * Gives each item of data one inflated page. A subclass supplies the layout id and fills the page
 * in convert, which also gets the position and the page count. The item count always follows data,
 * which the banner replaces on refresh.
 */
package com.zalratec.bookhear.widget.bannerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner's pages: a subclass names the page layout and fills a page from its item.
 */
public abstract class BaseBannerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public List<?> data = new ArrayList<>();

    public abstract void convert(BaseViewHolder holder, Object o, int position, int pageSize);

    public abstract int getLayoutId(int viewType);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the pager as parent for its layout params but not attached; RecyclerView
        // attaches it.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, data.get(position), position, data.size());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
