/*
 * Opens the system screen for allowing installs from unknown sources. It schedules a TaskRunnable
 * 300 ms later on a main-thread handler, then closes itself at once with no transition animation.
 */
package com.zalratec.bookhear.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import com.zalratec.bookhear.base.BaseActivity;

import mvp.BasePresenter;

import app.dispatch2.TaskRunnable;

public class GuideTransActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    public final Handler handler = new Handler();

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // No layout is used, and initData does all the work as soon as the activity is set up.
        startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES));
        handler.postDelayed(new TaskRunnable(this), 300);
        finish();
        // Zero for both animations suppresses the closing transition, so this screen is never
        // visibly shown.
        overridePendingTransition(0,0);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

}
