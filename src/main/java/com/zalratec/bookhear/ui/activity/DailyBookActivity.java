/*
 * Hosts a single DailyBookFragment in the daily container and passes it the gender from the
 * launching intent; the screen has no presenter of its own, so createPresenter returns null.
 */
package com.zalratec.bookhear.ui.activity;

import android.view.View;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.base.BaseActivity;
import com.zalratec.bookhear.ui.fragment.DailyBookFragment;

import mvp.BasePresenter;

/**
 * The daily recommended list of one gender ("TYPE_GENDER", 0 male), shown by DailyBookFragment.
 */
public class DailyBookActivity extends BaseActivity<BasePresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_daily_book;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        findViewById(R.id.daily_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        DailyBookFragment fragment = new DailyBookFragment();
        // The fragment loads its list with pageMode as the gender.
        fragment.pageMode = getIntent().getIntExtra("TYPE_GENDER", 0);
        // replace leaves only this fragment in the container, and pageMode is set before the
        // transaction runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.daily_container, fragment).commit();
    }
}
