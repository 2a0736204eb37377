/*
 * Binds MajorFragment's banner pager, two RecyclerViews and LoadingView by looking up required ids
 * in the inflated view and casting each to its field type. It also finds the four shortcut views
 * and gives each a debouncing listener that forwards the tap to MajorFragment.click. There, the
 * view id picks the activity to open. Any missing id makes binding throw.
 */
package com.zalratec.bookhear.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.widget.bannerview.BannerViewPager;
import com.zalratec.bookhear.widget.load.LoadingView;

public class MajorFragment_ViewBinding implements Unbinder {

    @UiThread
    public MajorFragment_ViewBinding(MajorFragment target, View source) {
        target.majorBanner = Utils.castView(Utils.findRequiredView(source, R.id.mucI9Z_zMOe, "field 'majorBanner'"), R.id.mucI9Z_zMOe, "field 'majorBanner'", BannerViewPager.class);
        target.goodList = Utils.castView(Utils.findRequiredView(source, R.id.YsgqYwGtq, "field 'goodList'"), R.id.YsgqYwGtq, "field 'goodList'", RecyclerView.class);
        target.todayList = Utils.castView(Utils.findRequiredView(source, R.id.iimFDb5, "field 'todayList'"), R.id.iimFDb5, "field 'todayList'", RecyclerView.class);
        target.loading = Utils.castView(Utils.findRequiredView(source, R.id.tZlz3, "field 'loading'"), R.id.tZlz3, "field 'loading'", LoadingView.class);
        // Each shortcut view is kept in a field of this binding, and its listener passes the
        // tapped view on, so click can switch on its id.
        dailyButton = Utils.findRequiredView(source, R.id.zTLfMzs, "method 'click'");
        dailyButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        categoryButton = Utils.findRequiredView(source, R.id.vzgs, "method 'click'");
        categoryButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        rankButton = Utils.findRequiredView(source, R.id.wAzd2VLEUWz, "method 'click'");
        rankButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        sleepButton = Utils.findRequiredView(source, R.id.CmOV3Y, "method 'click'");
        // The debouncing listener drops a repeated tap that arrives before the first is handled,
        // so one tap starts one activity.
        sleepButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
    }

    @Override
    public void unbind() {

    }

    /**
     * These four fields hold the shortcut views found in the constructor.
     */
    public View dailyButton;
    public View categoryButton;
    public View rankButton;
    public View sleepButton;
}
