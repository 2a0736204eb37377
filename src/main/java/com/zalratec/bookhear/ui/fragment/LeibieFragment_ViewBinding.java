/*
 * Fills LeibieFragment's two RecyclerViews, its LoadingView and its TagsLayout. Each one is looked
 * up by a required id in the inflated view and cast to its field's type. No click handlers are
 * bound here.
 */
package com.zalratec.bookhear.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.widget.load.LoadingView;
import com.zalratec.bookhear.widget.tags.TagsLayout;

public class LeibieFragment_ViewBinding implements Unbinder {
    @UiThread
    public LeibieFragment_ViewBinding(LeibieFragment target, View source) {
        // A missing id or a view of the wrong type makes binding throw.
        target.leibieleft = Utils.castView(Utils.findRequiredView(source, R.id.gYoxzzx5, "field 'leibieleft'"), R.id.gYoxzzx5, "field 'leibieleft'", RecyclerView.class);
        target.leibieList = Utils.castView(Utils.findRequiredView(source, R.id.ti9GS_G, "field 'leibieList'"), R.id.ti9GS_G, "field 'leibieList'", RecyclerView.class);
        target.loading = Utils.castView(Utils.findRequiredView(source, R.id.tZlz3, "field 'loading'"), R.id.tZlz3, "field 'loading'", LoadingView.class);
        target.tagList = Utils.castView(Utils.findRequiredView(source, R.id.TI2B, "field 'tagList'"), R.id.TI2B, "field 'tagList'", TagsLayout.class);
    }

    @Override
    public void unbind() {

    }
}
