/*
 * Binds the RecyclerView and LoadingView fields of DailyBookFragment by view id. Each view is
 * required and type-checked through ButterKnife's Utils. unbind is empty because no listeners are
 * set.
 */
package com.zalratec.bookhear.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.widget.load.LoadingView;

public class DailyBookFragment_ViewBinding implements Unbinder {

    @UiThread
    public DailyBookFragment_ViewBinding(DailyBookFragment fragment, View view) {
        fragment.daiylbooks = Utils.castView(Utils.findRequiredView(view, R.id.FsY6_U, "field 'daiylbooks'"),
                R.id.FsY6_U, "field 'daiylbooks'", RecyclerView.class);
        fragment.loading = Utils.castView(Utils.findRequiredView(view,
                R.id.tZlz3, "field 'loading'"), R.id.tZlz3, "field 'loading'", LoadingView.class);
    }

    /**
     * Nothing is detached, and the field references stay set.
     */
    @Override
    public void unbind() {

    }
}
