/*
 * Binds RecentManageActivity's list, loading view, select and delete fields from the inflated
 * source. It sends taps on the select, delete, back and exit views through debounced listeners to
 * the one click(View) method, which dispatches by id. References to those four views are kept so
 * unbind can detach every listener.
 */
package com.zalratec.bookhear.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.widget.load.LoadingView;

public class RecentManageActivity_ViewBinding implements Unbinder {

    /**
     * Kept for unbind, which nulls them; calling unbind a second time would dereference null.
     */
    public View selectTvView;
    public View deleteView;
    public View backView;
    public View exitView;

    @UiThread
    public RecentManageActivity_ViewBinding(RecentManageActivity target, View source) {
        // findRequiredView throws when the layout lacks the id; the quoted text names the field in
        // that error.
        target.recentList = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.ILV9G_,
                "field 'recentList'"), R.id.ILV9G_, "field 'recentList'", RecyclerView.class);
        target.loading = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tZlz3,
                "field 'loading'"), R.id.tZlz3, "field 'loading'", LoadingView.class);
        // A single lookup provides both the selectTv field and the view that gets the listener.
        View view = Utils.findRequiredView(source, R.id.Pj4LWwHJvK,
                "field 'selectTv' and method 'click'");
        target.selectTv = Utils.findRequiredViewAsType(view, R.id.Pj4LWwHJvK,
                "field 'selectTv'", TextView.class);
        selectTvView = view;
        // The debouncing listener drops a click arriving too soon after another, so a fast double
        // tap on delete cannot open two confirm dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.agDi_p, "field 'delete' and method 'click'");
        target.delete = Utils.findRequiredViewAsType(view, R.id.agDi_p, "field 'delete'", TextView.class);
        this.deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Back and exit are bound only for clicks and have no activity field.
        view = Utils.findRequiredView(source, R.id.OeLpnZ0, "method 'click'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.OCO3PEQ4v, "method 'click'");
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing the listeners releases the anonymous classes' references to the activity.
        this.selectTvView.setOnClickListener(null);
        this.selectTvView = null;
        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.exitView.setOnClickListener(null);
        this.exitView = null;
    }
}
