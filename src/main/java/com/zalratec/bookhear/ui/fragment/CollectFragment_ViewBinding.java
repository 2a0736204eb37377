/*
 * Binds the RecyclerView, LoadingView and SwipeRefreshLayout fields of CollectFragment by view id.
 * findRequiredView fails with the given field description when an id is missing from the layout,
 * and castView checks each view's type. unbind does nothing, so the fragment keeps these
 * references.
 */
package com.zalratec.bookhear.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.widget.load.LoadingView;

public class CollectFragment_ViewBinding implements Unbinder {

    @UiThread
    public CollectFragment_ViewBinding(CollectFragment fragment, View view) {
        fragment.collectList = Utils.castView(Utils.findRequiredView(view, R.id.aweutfvbA, "field 'collectList'"),
                R.id.aweutfvbA, "field 'collectList'", RecyclerView.class);
        fragment.loading = Utils.castView(Utils.findRequiredView(view,
                R.id.tZlz3, "field 'loading'"), R.id.tZlz3, "field 'loading'", LoadingView.class);
    fragment.refresh=Utils.castView(Utils.findRequiredView(view,R.id.QHfmYJJwITy,"field 'refresh'"),R.id.QHfmYJJwITy,"field 'refresh'",SwipeRefreshLayout.class);}

    /**
     * No listeners are attached here, so this is left empty; the field references are not cleared.
     */
    @Override
    public void unbind() {

    }
}
