/*
 * Shows hot search keywords for one category in a two-column grid. initView builds the adapter and
 * the retry handler. initData shows the loading state and asks the presenter for the category, and
 * the presenter answers through onHotDataLoaded or onLoadError. Loaded keywords are kept as
 * received in keywords, while the adapter gets a converted copy.
 */
package com.zalratec.bookhear.ui.fragment;

import app.hear.presenter.SearchHotPresenter;
import app.hear.contract.SearchHotView;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.hear.presenter.SearchHotPresenterImpl;

import butterknife.BindView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.SearchHotAdapter;
import com.zalratec.bookhear.base.BaseFragment;
import com.zalratec.bookhear.beans.searching.SearingHot;
import com.zalratec.bookhear.widget.load.LoadingView;

import callback.SearchHotListener;

import mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ClickDispatcher;

import app.player.ArraysKtBase;

public class SearchChildFragment extends BaseFragment implements SearchHotView, SearchHotListener {
    @BindView(R.id.jxBPe)
    public RecyclerView findHotList;
    @BindView(R.id.tZlz3)
    public LoadingView loading;
    /**
     * Category sent to loadSearchHot; it is 0 unless set before initData runs.
     */
    public int category;
    public List<String> keywords=new ArrayList<>();
    public SearingHot mHotData;
    public SearchHotAdapter hotAdapter;

    @Override
    public void onHotDataLoaded(SearingHot result) {
        // The result is stored before the check, so mHotData holds even a null or empty response.
        mHotData = result;
        if (result == null || result.data == null || result.data.isEmpty()) {
            loading.showError();
            return;
        }
        keywords = mHotData.data;
        // Each keyword goes through localizeIfTraditional into a new list, one output per input,
        // so three keywords give three displayed entries in the same order.
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < keywords.size(); i++) {
            String key = keywords.get(i);
            keys.add(ArraysKtBase.localizeIfTraditional(key));
        }

        hotAdapter.keywords = keys;
        hotAdapter.notifyDataSetChanged();
        loading.showContent();

    }

    @Override
    public int getLayoutId() {
        return R.layout.GHnl;
    }

    @Override
    public BasePresenter createPresenter() {
        return new SearchHotPresenterImpl();
    }

    @Override
    public void initData() {
        loading.showLoading();
        ((SearchHotPresenter) presenter).loadSearchHot(category);

    }

    @Override
    public void initView(View view) {
        loading.setRetryListener(new ClickDispatcher(this));
        hotAdapter = new SearchHotAdapter(this);

        findHotList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        findHotList.setAdapter(hotAdapter);
    }

    @Override
    public void onLoadError() {
        loading.showError();

    }
}
