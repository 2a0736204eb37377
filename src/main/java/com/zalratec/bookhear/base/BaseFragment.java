/*
 * Gives fragments the same MVP pattern as the activity base: settings and the presenter are set up
 * in onCreate, the view is inflated, bound and initialised in onCreateView, and the presenter is
 * detached in onDestroy.
 */
package com.zalratec.bookhear.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import mvp.BasePresenter;
import mvp.BaseView;

import app.player.AppSettings;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {

    public View rootView;
    public boolean sexMan;
    public boolean nightMode;
    public T presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        sexMan = AppSettings.isSexMan();
        // Read only here, so changes made while the fragment lives are not picked up.
        nightMode = AppSettings.isNightMode();
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    public abstract int getLayoutId();

    public abstract T createPresenter();

    public abstract void initView(View root);

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        // Runs on each view creation, so returning from the back stack repeats initView and
        // initData while the presenter stays attached.
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
