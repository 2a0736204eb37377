/*
 * Binds the history grid and the LoadingView of RecentFragment by id; a missing id or a view of
 * another type throws while binding.
 */
package com.zalratec.bookhear.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.widget.load.LoadingView;

public class RecentFragment_ViewBinding implements Unbinder {



    @UiThread
    public RecentFragment_ViewBinding(RecentFragment target, View source) {
        target.recentList = Utils.castView(Utils.findRequiredView(source, R.id.nje1TobE6j,
                "field 'recentList'"), R.id.nje1TobE6j, "field 'recentList'", RecyclerView.class);
        target.loading = Utils.castView(Utils.findRequiredView(source, R.id.tZlz3, "field 'loading'"),
                R.id.tZlz3, "field 'loading'", LoadingView.class);
    }

    @Override
    public void unbind() {

    }
}
