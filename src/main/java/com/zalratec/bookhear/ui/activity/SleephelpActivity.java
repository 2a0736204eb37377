/*
 * Binds a list of sleep books: initView sets up the RecyclerView, its SleepAdapter and the
 * LoadingView, initData asks SleepPresenterImpl for the list, and the presenter answers through
 * showSleepList or showError.
 */
package com.zalratec.bookhear.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.SleepAdapter;
import com.zalratec.bookhear.base.BaseActivity;
import com.zalratec.bookhear.beans.major.MajorBook;
import com.zalratec.bookhear.beans.sleep.SleepRoot;
import com.zalratec.bookhear.widget.load.LoadingView;

import app.dialog.ClickDispatcher;
import app.hear.contract.SleepView;
import app.hear.presenter.SleepPresenter;
import app.hear.presenter.SleepPresenterImpl;
import callback.MajorBookListener;
import mvp.BasePresenter;

/**
 * The sleep-aid list (hotrec/sleep); a book tap opens its detail, a failed load offers a retry.
 */
public class SleephelpActivity extends BaseActivity<BasePresenter> implements SleepView, MajorBookListener {

    public RecyclerView sleepBooks;
    public LoadingView loading;
    public SleepAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sleephelp;
    }

    @Override
    public BasePresenter createPresenter() {
        return new SleepPresenterImpl();
    }

    @Override
    public void initView() {
        findViewById(R.id.sleep_back).setOnClickListener(v -> finish());
        sleepBooks = findViewById(R.id.sleep_books);
        loading = findViewById(R.id.sleep_loading);
        sleepBooks.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given this activity, the MajorBookListener whose onBookClick opens a
        // book's detail.
        adapter = new SleepAdapter(this, 0);
        sleepBooks.setAdapter(adapter);
        loading.setRetryListener(new ClickDispatcher(this));
    }

    @Override
    public void initData() {
        loading.showLoading();
        ((SleepPresenter) presenter).loadSleepList();
    }

    @Override
    public void showSleepList(SleepRoot root) {
        // A null or empty answer shows the empty view rather than the error view.
        if (root == null || root.data == null || root.data.isEmpty()) {
            loading.showEmpty();
            return;
        }
        // The whole list is replaced on each answer.
        adapter.books = root.data;
        adapter.notifyDataSetChanged();
        loading.showContent();
    }

    @Override
    public void showError() {
        loading.showError();
    }

    @Override
    public void onBookClick(MajorBook book, boolean isGoodItem) {
        // The name goes along so the detail page has a title before its intro loads; isGoodItem is
        // not used here.
        BookInfoActivity.launch(this, book._id, book.xsName);
    }
}
