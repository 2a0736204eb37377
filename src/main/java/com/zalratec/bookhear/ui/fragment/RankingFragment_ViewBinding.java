/*
 * Binds the three views RankingFragment uses, looking each one up by id in the inflated layout and
 * casting it to its field's type. findRequiredView throws when an id is absent and castView throws
 * when the view has another type, so a layout change shows up at bind time.
 */
package com.zalratec.bookhear.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.widget.load.LoadingView;

public class RankingFragment_ViewBinding implements Unbinder {
    @UiThread
    public RankingFragment_ViewBinding(RankingFragment target, View source) {
        target.rankleft = Utils.castView(Utils.findRequiredView(source, R.id.g_oR2IK, "field 'rankleft'"),
                R.id.g_oR2IK, "field 'rankleft'", RecyclerView.class);
        target.rankBookList = Utils.castView(Utils.findRequiredView(source, R.id.qwo7o,
                "field 'rankBookList'"), R.id.qwo7o, "field 'rankBookList'", RecyclerView.class);
        target.loading = Utils.castView(Utils.findRequiredView(source, R.id.tZlz3, "field 'loading'"),
                R.id.tZlz3, "field 'loading'", LoadingView.class);
    }

    @Override
    public void unbind() {

    }
}
