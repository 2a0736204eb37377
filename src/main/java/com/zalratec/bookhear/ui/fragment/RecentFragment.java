/*
 * Reads the recent books straight from BookSorter and puts them into a RecentAdapter, with the
 * LoadingView switching between content and an empty message. The fragment registers with EventBus
 * in onCreate, before any view exists, and unregisters in onDestroy. A HistoryChangedEvent can
 * therefore arrive while the views are still unbuilt, and refreshList guards against that.
 * initData runs the first fill.
 */
package com.zalratec.bookhear.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.RecentAdapter;
import com.zalratec.bookhear.base.BaseFragment;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.widget.load.LoadingView;

import app.view.RecentView;

import mvp.BasePresenter;

import java.util.List;

import config.HistoryChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.player.BookSorter;

/**
 * Shows the listening history from BookSorter in a three-column grid, and reloads it whenever a
 * HistoryChangedEvent is posted.
 */
public class RecentFragment extends BaseFragment<BasePresenter> implements RecentView {
    public static final int DEFAULT_TYPE = 0;
    @BindView(R.id.nje1TobE6j)
    public RecyclerView recentList;
    @BindView(R.id.tZlz3)
    public LoadingView loading;

    public RecentAdapter historyAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.L0S2JA;
    }

    @Override
    public BasePresenter createPresenter() {
        // There is no presenter here. Data is read straight from BookSorter.
        return null;
    }

    @Override
    public void initData() {

        refreshList();
    }

    @Override
    public void initView(View view) {

        // Text that showEmpty displays when there is no history.
        loading.setEmptyText(getString(R.string.Cri1));

        historyAdapter = new RecentAdapter(this,getContext());
        recentList.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        recentList.setAdapter(historyAdapter);

    }

    public final void refreshList() {
        // Before initView there is no adapter or list to fill, so the call does nothing.
        if (historyAdapter == null) return;
        List<HearBook> data = BookSorter.queryRecentBooks();
        // Null and empty both show the empty message and leave the adapter's old list in place.
        if (data == null || data.isEmpty()) {
            loading.showEmpty();
            return;
        }
        loading.showContent();
        // The whole list is swapped, so each change in the history redraws every cell.
        historyAdapter.books = data;
        historyAdapter.notifyDataSetChanged();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHistory(HistoryChangedEvent event) {
        refreshList();
    }
}
