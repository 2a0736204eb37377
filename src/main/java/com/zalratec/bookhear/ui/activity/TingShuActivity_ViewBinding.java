/*
 * Fills TingShuActivity's fields with its toolbar parts, settings panels, guide, content page,
 * drawer, loading view and banner container from the inflated layout. Taps on four views are sent
 * to the activity's single click method. All lookups and type checks happen in the constructor, so
 * a missing id or a wrong view type fails as soon as the binder is created. The four clickable
 * views are also held here so that unbind can remove their listeners, while the other fields set
 * on the activity are left in place.
 */
package com.zalratec.bookhear.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.page.ContentPage;
import com.zalratec.bookhear.page.setting.BottomSetting;
import com.zalratec.bookhear.page.setting.HalfSetting;
import com.zalratec.bookhear.page.setting.TingShuGuide;
import com.zalratec.bookhear.widget.load.LoadingView;

public class TingShuActivity_ViewBinding implements Unbinder {
    
    @UiThread
    public TingShuActivity_ViewBinding(final TingShuActivity target, View source) {
        View view;
        target.toolbars = Utils.castView(Utils.findRequiredView(source, R.id.prAifQ5NvQ,
                "field 'toolbars'"), R.id.prAifQ5NvQ, "field 'toolbars'", AppBarLayout.class);

        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.KgYGOnXQ,
                "field 'toolbar'"), R.id.KgYGOnXQ, "field 'toolbar'", Toolbar.class);

        // bgRead, bgLayout and topbar are stored as plain View with no cast, so any view type with
        // these ids is accepted.
        target.bgRead = Utils.findRequiredView(source, R.id.IFLyW, "field 'bgRead'");

        target.bottomSetting = Utils.castView(Utils.findRequiredView(source, R.id.uTRs3,
                "field 'bottomSetting'"), R.id.uTRs3, "field 'bottomSetting'", BottomSetting.class);

        target.tingShuGuide = Utils.castView(Utils.findRequiredView(source, R.id.zC9URSY9hgD,
                "field 'tingShuGuide'"), R.id.zC9URSY9hgD, "field 'tingShuGuide'", TingShuGuide.class);

        target.contentPage = Utils.castView(Utils.findRequiredView(source, R.id.EJipkYaND,
                "field 'contentPage'"), R.id.EJipkYaND, "field 'contentPage'", ContentPage.class);

        target.attrsUI = Utils.castView(Utils.findRequiredView(source, R.id.bsiPH6s3D,
                "field 'attrsUI'"), R.id.bsiPH6s3D, "field 'attrsUI'", FrameLayout.class);

        target.bgLayout = Utils.findRequiredView(source, R.id.lcjL, "field 'bgLayout'");

        target.topbar = Utils.findRequiredView(source, R.id.SbqKb_HH, "field 'topbar'");
        // refreshChar is both a field and a click target, so the one view found here feeds both
        // the cast and the listener.
        view = Utils.findRequiredView(source, R.id.i2ZwuV_, "field 'refreshChar' and method " +
                "'click'");
        target.refreshChar = Utils.castView(view, R.id.i2ZwuV_, "field 'refreshChar'", ImageView.class);
        refreshCharView = view;
        // Debouncing drops repeat taps until the main thread re-enables clicks; because all four
        // listeners call click, that method has to branch on v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        // The title view is found by the shared title id, the same id TagActivity binds its title
        // to; each activity resolves it within its own layout.
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, com.listenxs.txsplayes.R.id.title, "field 'tvTitle'"),
            com.listenxs.txsplayes.R.id.title, "field 'tvTitle'", TextView.class);

        target.leftDrawer = Utils.castView(Utils.findRequiredView(source, R.id.YYRNQaB20Nc,
                "field 'leftDrawer'"), R.id.YYRNQaB20Nc, "field 'leftDrawer'", DrawerLayout.class);

        target.loading = Utils.castView(Utils.findRequiredView(source, R.id.tZlz3, "field 'loading'"),
                R.id.tZlz3, "field 'loading'", LoadingView.class);

        target.toolbarRoot = Utils.castView(Utils.findRequiredView(source, R.id.tkmDC,
                "field 'toolbarRoot'"), R.id.tkmDC, "field 'toolbarRoot'", Toolbar.class);

        target.banner = Utils.castView(Utils.findRequiredView(source, R.id.KogH6, "field" +
            " 'banner'"), R.id.KogH6, "field 'banner'", FrameLayout.class);

        target.halfSetting = Utils.castView(Utils.findRequiredView(source, R.id.FXx6n6knBnz,
                "field 'halfSetting'"), R.id.FXx6n6knBnz, "field 'halfSetting'", HalfSetting.class);
        // These three views are bound only for clicks; the activity gets no field for them, so the
        // references below are the only ones kept.
        view = Utils.findRequiredView(source, R.id.JnmYcb, "method 'click'");
        actionViewOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.MkFXcyB, "method 'click'");
        actionViewTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iYFbXTNTQ78, "method 'click'");
        actionViewThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    public View refreshCharView;

    public View actionViewOne;

    public View actionViewTwo;

    public View actionViewThree;

    @Override
    public void unbind() {
        // Must be called only once, because each reference is set to null right after its listener
        // is cleared.
        this.refreshCharView.setOnClickListener(null);
        this.refreshCharView = null;
        this.actionViewOne.setOnClickListener(null);
        this.actionViewOne = null;
        this.actionViewTwo.setOnClickListener(null);
        this.actionViewTwo = null;
        this.actionViewThree.setOnClickListener(null);
        this.actionViewThree = null;
    }
}
