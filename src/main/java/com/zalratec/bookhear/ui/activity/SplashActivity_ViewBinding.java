/*
 * Looks up the splash screen's views in the inflated layout and stores them in the activity's
 * fields. Taps on six of these views go to the single SplashActivity.click method. The binder
 * keeps its own reference to each clickable view so that unbind can later remove the listeners and
 * drop those references. The constructor runs on the UI thread against an inflated layout. unbind
 * undoes only the listener wiring, not the fields set on the activity.
 */
package com.zalratec.bookhear.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.widget.SplashItem;

public class SplashActivity_ViewBinding implements Unbinder {
    
    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        View view;
        // The view variable is reused for each clickable item, so one lookup both fills the
        // activity field and receives the listener.
        view = Utils.findRequiredView(source, R.id.mKKHZ, "field 'policy' and method 'click'");
        target.policy = Utils.castView(view, R.id.mKKHZ, "field 'policy'", TextView.class);
        policyView = view;
        // The debouncing listener ignores further taps until the main thread re-enables clicks, so
        // a quick double tap reaches click once; click must tell the six views apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        // splashGuide gets no listener, so no reference to it is kept here and unbind leaves it
        // alone.
        target.splashGuide = Utils.castView(Utils.findRequiredView(source, R.id.J4btJj3, "field 'splashGuide'"),
            R.id.J4btJj3, "field 'splashGuide'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ntct, "field 'tvSexBoy' and method 'click'");
        target.tvSexBoy = Utils.castView(view, R.id.ntct, "field 'tvSexBoy'", SplashItem.class);
        sexBoyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.vVqzdTfyZ2w, "field 'tvSexGirl' and method 'click'");
        target.tvSexGirl = Utils.castView(view, R.id.vVqzdTfyZ2w, "field 'tvSexGirl'", SplashItem.class);
        sexGirlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.VzIc9Qo9o, "field 'tvTW' and method 'click'");
        target.tvTW = Utils.castView(view, R.id.VzIc9Qo9o, "field 'tvTW'", TextView.class);
        twView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.GcbNCGO4_7, "field 'tvCn' and method 'click'");
        target.tvCn = Utils.castView(view, R.id.GcbNCGO4_7, "field 'tvCn'", TextView.class);
        cnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // This view is only a click target; no activity field receives it, so enterView is the
        // only reference to it held here.
        view = Utils.findRequiredView(source, R.id.rRG7j3YPVy, "method 'click'");
        enterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }
    public View policyView;

    public View sexBoyView;

    public View sexGirlView;

    public View twView;

    public View cnView;

    public View enterView;

    @Override
    public void unbind() {
        this.policyView.setOnClickListener(null);
        this.policyView = null;
        this.sexBoyView.setOnClickListener(null);
        this.sexBoyView = null;
        this.sexGirlView.setOnClickListener(null);
        this.sexGirlView = null;
        this.twView.setOnClickListener(null);
        this.twView = null;
        this.cnView.setOnClickListener(null);
        this.cnView = null;
        this.enterView.setOnClickListener(null);
        this.enterView = null;
    }
}
