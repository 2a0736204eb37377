package com.zalratec.bookhear.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.widget.load.LoadingView;

/**
 * Binds the download list and loading view. A missing view fails with the quoted field name.
 */
public class DownFragment_ViewBinding implements Unbinder {

    @UiThread
    public DownFragment_ViewBinding(DownFragment fragment, View view) {
        // Must resolve to a RecyclerView, or the cast check fails.
        fragment.downRecycler = Utils.castView(Utils.findRequiredView(view, R.id.iGWSdWxyb8n, "field 'downRecycler'"),
                R.id.iGWSdWxyb8n, "field 'downRecycler'", RecyclerView.class);
        fragment.loading = Utils.castView(Utils.findRequiredView(view,
                R.id.tZlz3, "field 'loading'"), R.id.tZlz3, "field 'loading'", LoadingView.class);
    }

    @Override
    public void unbind() {

    }
}
