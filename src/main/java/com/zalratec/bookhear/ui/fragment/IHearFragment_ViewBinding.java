/*
 * Binds IHearFragment's views from the inflated layout. It looks up the pager, tab strip and
 * overflow view by id, casts each to its field type, and sends taps on the overflow view to
 * IHearFragment.click through a debouncing listener.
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

public class IHearFragment_ViewBinding implements Unbinder {
    @UiThread
    public IHearFragment_ViewBinding(IHearFragment target, View source) {
        target.hotpager = Utils.castView(Utils.findRequiredView(source, R.id.GAWXhxN, "field 'hotpager'"), R.id.GAWXhxN, "field 'hotpager'", ViewPager.class);
        target.sliding = Utils.castView(Utils.findRequiredView(source, R.id.G1O, "field 'sliding'"), R.id.G1O, "field 'sliding'", CustomTabLayout.class);
        // findRequiredView throws if the layout lacks this id, so the layout must contain it.
        View view = Utils.findRequiredView(source, R.id.pohKiZv, "field 'more' and method 'click'");
        target.more = view;
        this.moreView = view;
        // The debouncing listener drops repeated taps that arrive before the first is handled, so
        // a double tap opens one popup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
    }

    @Override
    public void unbind() {

    }

    public View moreView;
}
