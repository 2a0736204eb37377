/*
 * Binds ManageManageActivity's views by hand in the ButterKnife style. The constructor looks up
 * each required view in the inflated source and assigns the four view fields on the activity. It
 * attaches debounced click listeners that all forward to the single click(View) method, which then
 * dispatches on the view id. The clickable views are kept so that unbind can detach their
 * listeners afterwards.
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

public class ManageManageActivity_ViewBinding implements Unbinder {

    /**
     * References held only so unbind can remove the listeners; unbind nulls them, so a binding can
     * be unbound only once.
     */
    public View selectTvView;
    public View deleteView;
    public View backView;
    public View exitView;

    @UiThread
    public ManageManageActivity_ViewBinding(ManageManageActivity target, View source) {
        // findRequiredView throws when the id is absent from the layout; the quoted text names the
        // field in that error.
        target.collectList = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.aweutfvbA,
                "field 'collectList'"), R.id.aweutfvbA, "field 'collectList'", RecyclerView.class);
        target.loading = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tZlz3,
                "field 'loading'"), R.id.tZlz3, "field 'loading'", LoadingView.class);
        // One lookup serves both the selectTv field and its click listener, so the description
        // mentions both.
        View view = Utils.findRequiredView(source, R.id.Pj4LWwHJvK,
                "field 'selectTv' and method 'click'");
        target.selectTv = Utils.findRequiredViewAsType(view, R.id.Pj4LWwHJvK, "field 'selectTv'", TextView.class);
        selectTvView = view;
        // ButterKnife's debouncing listener drops a click that comes too soon after another, so a
        // double tap does not run click twice, for example opening two confirm dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.agDi_p, "field 'delete' and method 'click'");
        target.delete = Utils.findRequiredViewAsType(view, R.id.agDi_p, "field 'delete'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The back and exit views need no field on the activity; they are looked up only to
        // receive the click listener.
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
        // Clearing each listener drops the anonymous class's reference to the target activity.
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
