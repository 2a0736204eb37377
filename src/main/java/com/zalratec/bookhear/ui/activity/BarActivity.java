/*
 * Creates one ImmersionBar for the activity in initWindow, after the base window setup, and hands
 * it the subclass's bar colour resource; statusBarHelper must exist before applyStatusBar runs,
 * since that method reads it.
 */
package com.zalratec.bookhear.ui.activity;

import com.gyf.immersionbar.ImmersionBar;
import com.zalratec.bookhear.base.BaseActivity;

/**
 * An activity whose status and navigation bars are set through ImmersionBar: applyStatusBar sets
 * them up from the bar colour, and a subclass adds its own settings before applying them.
 */
public abstract class BarActivity extends BaseActivity {
    public ImmersionBar statusBarHelper;

    @Override
    public void initWindow() {
        super.initWindow();
        statusBarHelper = ImmersionBar.with(this);
        applyStatusBar();
    }

    /**
     * The colour resource of the status bar.
     */
    public abstract int getBarColorRes();

    public void applyStatusBar() {
        statusBarHelper.statusBarColor(getBarColorRes());
    }
}
