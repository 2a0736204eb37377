/*
 * Binds TagActivity's title, book list, loading view, refresh layout and tag bar from the inflated
 * layout. It attaches one debounced listener to the back view, which calls onButtonClick and then
 * click with the same view. Only the back view is kept here, so unbind just removes that listener
 * and the activity's fields stay set.
 */
package com.zalratec.bookhear.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratec.bookhear.widget.load.LoadingView;
import com.zalratec.bookhear.widget.tags.TagsLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TagActivity_ViewBinding implements Unbinder {
    
    @UiThread
    public TagActivity_ViewBinding(final TagActivity target, View source) {
        View view;
        // Each lookup throws if the id is absent, and castView throws on a different view type, so
        // a layout mismatch fails at bind time.
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"),
            R.id.title, "field 'title'", TextView.class);

        target.recyclerBooks = Utils.castView(Utils.findRequiredView(source, com.listenxs.txsplayes.R.id.ACE,
            "field 'recyclerBooks'"), com.listenxs.txsplayes.R.id.ACE, "field 'recyclerBooks'", RecyclerView.class);

        target.loading = Utils.castView(Utils.findRequiredView(source, com.listenxs.txsplayes.R.id.tZlz3, "field" +
            " 'loading'"), com.listenxs.txsplayes.R.id.tZlz3, "field 'loading'", LoadingView.class);

        target.refreshLayout = Utils.castView(Utils.findRequiredView(source, com.listenxs.txsplayes.R.id.vlXynUctB,
            "field 'refreshLayout'"), com.listenxs.txsplayes.R.id.vlXynUctB, "field 'refreshLayout'", SmartRefreshLayout.class);

        target.tagsTop = Utils.castView(Utils.findRequiredView(source, com.listenxs.txsplayes.R.id.DQoRRxzSCH,
            "field 'tagsTop'"), com.listenxs.txsplayes.R.id.DQoRRxzSCH, "field 'tagsTop'", TagsLayout.class);
        view = Utils.findRequiredView(source, com.listenxs.txsplayes.R.id.OeLpnZ0, "method 'onButtonClick' and method " +
            "'click'");
        backView = view;
        // Both handlers run on every debounced tap, always in this order.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick(v);
                target.click(v);
            }
        });
    }
        public View backView;

    @Override
    public void unbind() {
        // Valid once only, because backView is null afterwards.
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
