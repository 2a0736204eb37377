/*
 * Shows recommended books in a two-column grid under a title passed in the intent. initView asks
 * the presenter to load recommendations, and the presenter answers through showBooks, which swaps
 * the list into the adapter. Both initData and showBooks create the adapter if it is missing, so
 * either can run first. Tapping a book logs it and opens BookInfoActivity. The "more" view opens
 * RankingActivity with type 0.
 */
package com.zalratec.bookhear.ui.activity;

import app.hear.contract.ReadCommendPresenter;
import app.hear.contract.ReadCommendView;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.hear.presenter.ReadCommendPresenterImpl;

import butterknife.BindView;
import butterknife.OnClick;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.TodayHotAdapter;
import com.zalratec.bookhear.base.BaseActivity;
import com.zalratec.bookhear.beans.ReadCommendlist;
import com.zalratec.bookhear.beans.major.MajorBook;

import callback.MajorBookListener;

import mvp.BasePresenter;
import app.store.Analytics;

import java.util.List;

import app.player.AppSettings;

public class ReadCommendActivity extends BaseActivity implements ReadCommendView, MajorBookListener {

    @BindView(R.id.oCnNE)
    public FrameLayout nativeContancer;
    @BindView(R.id.ACE)
    public RecyclerView recyclerBooks;
    @BindView(R.id.M7J8sP)
    public TextView tvTitle;

    public TodayHotAdapter adapter;
    public String title;

    public List<MajorBook> books;

    @Override
    public int getLayoutId() {
        return R.layout.Urz;
    }

    @Override
    public BasePresenter createPresenter() {
        return new ReadCommendPresenterImpl();
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("TITLE_EXTRA");
        // presenter holds what createPresenter returned, so this cast depends on that method
        // returning ReadCommendPresenterImpl.
        ReadCommendPresenter requester = (ReadCommendPresenter) presenter;
        // The gender code is 0 when AppSettings.isSexMan() is true, otherwise 1.
        requester.loadReadCommend(AppSettings.isSexMan()?0:1);
        tvTitle.setText(title);
    }

    @Override
    public void showBooks(ReadCommendlist commendlist) {
        // A null response or null data leaves the current list unchanged rather than clearing it.
        if (commendlist == null || commendlist.data == null) {
            return;
        }
        books = commendlist.data;
        // initRecycler replaces the adapter, so these null checks keep it to one instance
        // whichever of showBooks and initData comes first.
        if (adapter == null) {
            initRecycler();
        }
        adapter.books = books;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void initData() {
        Analytics.logEvent("read_end_show");
        if (adapter == null) {
            initRecycler();
        }
        setLightStatusBar(true);
    }

    public final void initRecycler() {
        adapter = new TodayHotAdapter(this);
        // Two columns, and the grid never scrolls by itself.
        recyclerBooks.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerBooks.setAdapter(adapter);
    }

    @Override
    public void onBookClick(MajorBook book, boolean fromMix) {
        // The book's _id is both the logged value and the key passed to the detail screen.
        Analytics.logEvent("read_end_click", "ts_id", book._id);
        BookInfoActivity.launch(this, book._id, book.xsName);
    }

    @OnClick({R.id.OeLpnZ0, R.id.L04LB})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.OeLpnZ0:
                finish();
                break;
            // The missing break is harmless because this is the last case.
            case R.id.L04LB:
                Analytics.logEvent("read_end_click", "act", "more");
                Intent ranking = new Intent(this, RankingActivity.class);
                // Type 0 makes RankingActivity put the gender 0 fragment in the first tab.
                ranking.putExtra("type", 0);
                startActivity(ranking);
        }
    }
}
