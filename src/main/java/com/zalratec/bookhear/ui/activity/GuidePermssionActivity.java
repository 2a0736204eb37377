/*
 * Shows a fixed guide layout with no presenter and closes on the first touch that reaches the
 * activity.
 */
package com.zalratec.bookhear.ui.activity;

import android.view.MotionEvent;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.base.BaseActivity;

import mvp.BasePresenter;

public class GuidePermssionActivity extends BaseActivity {

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.Huvg4LrnaN;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event closes the screen, and returning true marks the event as consumed.
        finish();
        return true;
    }
}
