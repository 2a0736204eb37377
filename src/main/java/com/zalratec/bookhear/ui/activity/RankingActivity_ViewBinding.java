/*
 * Binds RankingActivity's pager and tab layout from the inflated source. It also routes the back
 * view's taps, debounced, to click(View); unbind later detaches that listener.
 */
package com.zalratec.bookhear.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.widget.tab.CustomTabLayout;

public class RankingActivity_ViewBinding implements Unbinder {

    /**
     * Kept only so unbind can remove its listener.
     */
    public View backView;

    @UiThread
    public RankingActivity_ViewBinding(RankingActivity target, View source) {
        target.rankingPager = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.SKsFuEU6,
                "field 'rankingPager'"), R.id.SKsFuEU6, "field 'rankingPager'", ViewPager.class);
        target.rankingTab = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.vkqd7,
                "field 'rankingTab'"), R.id.vkqd7, "field 'rankingTab'",
                CustomTabLayout.class);
        // The back view has no field on the activity; findRequiredView still fails if the layout
        // lacks it.
        View view = Utils.findRequiredView(source, R.id.JnmYcb, "method 'click'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Detaching the listener drops the reference the anonymous listener holds to the activity.
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
