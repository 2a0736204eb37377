/*
 * Binds the ViewPager and CustomTabLayout fields of HearingFragment by view id. It also wires the
 * required search view so that clicks reach the fragment's click method. The search view is kept
 * in a field so unbind can remove its listener later.
 */
package com.zalratec.bookhear.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.widget.tab.CustomTabLayout;

public class HearingFragment_ViewBinding implements Unbinder {
    /**
     * Held only so that unbind can detach the listener set in the constructor.
     */
    public View searchView;

    @UiThread
    public HearingFragment_ViewBinding(HearingFragment target, View view) {
        target.hotpager = Utils.castView(Utils.findRequiredView(view, R.id.GAWXhxN, "field 'hotpager'"),
                R.id.GAWXhxN, "field 'hotpager'", ViewPager.class);
        target.sliding = Utils.castView(Utils.findRequiredView(view, R.id.G1O, "field 'sliding'"),
                R.id.G1O, "field 'sliding'", CustomTabLayout.class);
        searchView = Utils.findRequiredView(view, R.id.m3N29Hg, "method 'click'");
        // ButterKnife's debouncing listener drops rapid repeat clicks before calling click on the
        // fragment.
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });

    }

    @Override
    public void unbind() {
        // Detaches the listener and drops the view reference; the fragment's bound fields stay
        // set.
        this.searchView.setOnClickListener(null);
        this.searchView = null;
    }
}
