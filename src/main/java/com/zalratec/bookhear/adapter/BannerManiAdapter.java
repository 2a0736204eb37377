/*
 * Binds banner items to the pages of a banner view, loading each item's image into a single
 * ImageView.
 */
package com.zalratec.bookhear.adapter;

import android.view.View;
import android.widget.ImageView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.beans.major.MajorBanner;
import com.zalratec.bookhear.widget.bannerview.BaseBannerAdapter;
import com.zalratec.bookhear.widget.bannerview.BaseViewHolder;

import app.util.ImageLoader;

public class BannerManiAdapter extends BaseBannerAdapter {

    @Override
    public void convert(BaseViewHolder holder, Object o, int position, int pageSize) {
        MajorBanner item = (MajorBanner) o;
        int resId = R.id.Fz4;
        // The view lookup is cached in the holder's map keyed by id, so findViewById runs once per
        // holder and later binds reuse the result.
        View v = (View) holder.views.get(resId);
        if (v == null) {
            v = holder.itemView.findViewById(resId);
            holder.views.put(resId, v);
        }
        ImageView iv = (ImageView) v;
        ImageLoader.load(item.b_img, iv);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type uses the same layout.
        return R.layout.B5zqD;
    }
}
