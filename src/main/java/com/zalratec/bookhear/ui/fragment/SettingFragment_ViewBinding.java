/*
 * Binds SettingFragment's views by id and wires four rows to its click method. The three setting
 * rows are each assigned to a field and given a listener, while the share row gets only a
 * listener. Each listener is a DebouncingOnClickListener, so a click that comes right after
 * another, before the reset runs on the main thread, is dropped. The four listener views are kept
 * in fields so that unbind can detach them.
 */
package com.zalratec.bookhear.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.widget.SettingItem;

public class SettingFragment_ViewBinding implements Unbinder {

    /**
     * Listener views held only so unbind can clear them.
     */
    public View shareView;

    public View sexView;

    public View langView;

    public View modeView;
    @UiThread
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        target.userPhoto = Utils.castView(Utils.findRequiredView(source, R.id.YirLiYJcpQ,
                "field 'userPhoto'"), R.id.YirLiYJcpQ, "field 'userPhoto'", ImageView.class);
        target.totalRead = Utils.castView(Utils.findRequiredView(source, R.id.FQZht,
                "field 'totalRead'"), R.id.FQZht, "field 'totalRead'", TextView.class);
        target.userName = Utils.castView(Utils.findRequiredView(source, R.id.NKssE,
                "field 'userName'"), R.id.NKssE, "field 'userName'", TextView.class);
        target.todayRead = Utils.castView(Utils.findRequiredView(source, R.id.DwDedgLHdi0,
                "field 'todayRead'"), R.id.DwDedgLHdi0, "field 'todayRead'", TextView.class);
        // The same view is both the mySex field and a click source, so it is looked up once and
        // kept in sexView.
        View view = Utils.findRequiredView(source, R.id.C6ru6q77, "field 'mySex' and method 'click'");
        target.mySex = Utils.castView(view, R.id.C6ru6q77, "field 'mySex'", SettingItem.class);
        sexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }


        });
        view = Utils.findRequiredView(source, R.id.XKbdOV1yFpq, "field 'myLan' and method 'click'");
        target.myLan = Utils.castView(view, R.id.XKbdOV1yFpq, "field 'myLan'", SettingItem.class);
        langView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }


        });
        view = Utils.findRequiredView(source, R.id.tsPP, "field 'myMode' and method 'click'");
        target.myMode = Utils.castView(view, R.id.tsPP, "field 'myMode'", SettingItem.class);
        modeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }


        });
        // The share row has no field in the fragment; only its click is bound.
        view = Utils.findRequiredView(source, R.id.aEq, "method 'click'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }


        });
    }

    @Override
    public void unbind() {
        // Each listener is removed and its reference cleared; the bound fields in the fragment are
        // left set.
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.sexView.setOnClickListener(null);
        this.sexView = null;
        this.langView.setOnClickListener(null);
        this.langView = null;
        this.modeView.setOnClickListener(null);
        this.modeView = null;
    }
}
