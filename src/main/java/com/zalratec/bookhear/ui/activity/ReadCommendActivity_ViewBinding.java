/*
 * Binds ReadCommendActivity's title, book grid and container fields from the inflated source. It
 * wires the back and "more" views, debounced, to the activity's onClick(View), which tells them
 * apart by id. The two clickable views are kept so unbind can detach their listeners.
 */
package com.zalratec.bookhear.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.listenxs.txsplayes.R;

public class ReadCommendActivity_ViewBinding implements Unbinder {

    /**
     * Held so unbind can clear their listeners; unbind nulls them, so it works once per binding.
     */
    public View backView;
    public View moreView;

    @UiThread
    public ReadCommendActivity_ViewBinding(ReadCommendActivity target, View source) {
        // Each field lookup throws if the id is missing, naming the field in the message.
        target.tvTitle = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.M7J8sP,
                "field 'tvTitle'"), R.id.M7J8sP, "field 'tvTitle'", TextView.class);
        target.recyclerBooks = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.ACE,
                "field 'recyclerBooks'"), R.id.ACE, "field 'recyclerBooks'", RecyclerView.class);
        target.nativeContancer = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.oCnNE,
                "field 'nativeContancer'"), R.id.oCnNE, "field 'nativeContancer'", FrameLayout.class);
        // The clickable views are looked up without assigning a field; both forward to the same
        // onClick.
        View view = Utils.findRequiredView(source, R.id.OeLpnZ0, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.L04LB, "method 'onClick'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Removing the listeners drops their references to the activity.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.moreView.setOnClickListener(null);
        this.moreView = null;
    }
}
