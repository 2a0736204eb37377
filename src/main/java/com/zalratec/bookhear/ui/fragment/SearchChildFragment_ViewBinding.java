/*
 * Binds SearchChildFragment's keyword grid and LoadingView by id; findRequiredView throws for a
 * missing id and castView throws for a view of another type.
 */
package com.zalratec.bookhear.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.widget.load.LoadingView;

public class SearchChildFragment_ViewBinding implements Unbinder {


    @UiThread
    public SearchChildFragment_ViewBinding(SearchChildFragment target, View source) {
        target.findHotList = Utils.castView(Utils.findRequiredView(source, R.id.jxBPe,
                "field 'findHotList'"), R.id.jxBPe, "field 'findHotList'", RecyclerView.class);
        target.loading = Utils.castView(Utils.findRequiredView(source, R.id.tZlz3, "field 'loading'"),
                R.id.tZlz3, "field 'loading'", LoadingView.class);
    }

    @Override
    public void unbind() {

    }
}
