/*
 * Ranking screen with a side list of five ranking types and a list of books for the chosen type.
 * initView fills the side list and creates both adapters, then initData asks the presenter for the
 * default type. The presenter answers through onRankingLoaded or onLoadFailed, which fill the book
 * adapter or switch the LoadingView to its error state. A side tap goes through
 * onLeftItemSelected, which records the new type and title before reloading. That tap and becoming
 * visible both log the same analytics event.
 */
package com.zalratec.bookhear.ui.fragment;

import app.hear.contract.RankingPresenter;
import app.hear.contract.RankingView;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.hear.presenter.RankingPresenterImpl;

import butterknife.BindView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.adapter.RankBookAdapter;
import com.zalratec.bookhear.adapter.RankLeftAdapter;
import com.zalratec.bookhear.base.BaseFragment;
import com.zalratec.bookhear.beans.LeftItem;
import com.zalratec.bookhear.beans.ranking.RankingParent;
import com.zalratec.bookhear.widget.load.LoadingView;

import callback.LeftItemListener;
import app.view.RankBookListener;

import mvp.BasePresenter;

import java.util.ArrayList;

import app.dialog.ClickDispatcher;

import app.store.Analytics;

public class RankingFragment extends BaseFragment implements RankingView, LeftItemListener, RankBookListener {

    /**
     * Label of the selected side entry, used only to build the analytics value; null until
     * initView or a side tap sets it.
     */
    public String rankTitle;
    @BindView(R.id.g_oR2IK)
    public RecyclerView rankleft;
    @BindView(R.id.qwo7o)
    public RecyclerView rankBookList;
    @BindView(R.id.tZlz3)
    public LoadingView loading;
    public RankLeftAdapter leftAdapter;

    public RankBookAdapter bookAdapter;

    /**
     * Ranking key sent to the presenter, such as "hotplay"; set in initData and on each side tap.
     */
    public String rankType;
    /**
     * Passed with every load and picks the analytics prefix; nothing in this class assigns it, so
     * it stays 0 unless set from outside.
     */
    public int gender;

    @Override
    public void onLoadFailed() {
        loading.showError();

    }

    @Override
    public void onLeftItemSelected(LeftItem item) {
        loading.showLoading();
        rankType = item.type;
        rankTitle = item.name;
        // Jump back to the top so the new list does not open at the old scroll offset.
        rankBookList.scrollToPosition(0);

        ((RankingPresenter) presenter).loadRanking(item.type, gender);
        // gender 0 reports with the "m_" prefix, anything else with "f_"
        Analytics.logEvent("rank_side_show", "pg", (gender == 0) ? "m_" + rankTitle : "f_" + rankTitle);
    }

    @Override
    public void onRankingLoaded(RankingParent data) {
        // A null body, a null list or an empty list is shown as an error, not as an empty page.
        if (data == null || data.data == null || data.data.isEmpty()) {
            loading.showError();
            return;
        }
        // The adapter's list is replaced whole, so notifyDataSetChanged redraws every row.
        bookAdapter.books = data.data;
        bookAdapter.notifyDataSetChanged();
        loading.showContent();

    }

    @Override
    public int getLayoutId() {
        return R.layout.WjyUBo;
    }

    @Override
    public BasePresenter createPresenter() {
        return new RankingPresenterImpl();
    }

    @Override
    public void initData() {
        // Loads the first side entry, the one initView marks as selected.
        rankType = "hotplay";
        ((RankingPresenter) presenter).loadRanking(rankType, gender);
    }

    @Override
    public void initView(View view) {
        ArrayList<LeftItem> items = new ArrayList<>();
        // Only the first entry starts selected, matching the type initData loads; each string key
        // is what onLeftItemSelected passes to the presenter.
        items.add(new LeftItem("hotplay", getString(R.string.zYoKFvL), true));
        items.add(new LeftItem("hotscore", getString(R.string.SZns), false));
        items.add(new LeftItem("hotendxs", getString(R.string.Zt56HnX), false));
        items.add(new LeftItem("hotnewxs", getString(R.string.RRgE91az9cI), false));
        items.add(new LeftItem("hotupdate", getString(R.string.xooNxk), false));
        rankTitle = getString(R.string.zYoKFvL);
        rankleft.setLayoutManager(new LinearLayoutManager(getContext()));
        leftAdapter = new RankLeftAdapter(this);
        leftAdapter.items = items;
        leftAdapter.notifyDataSetChanged();
        rankleft.setAdapter(leftAdapter);

        rankBookList.setLayoutManager(new LinearLayoutManager(getContext()));
        bookAdapter = new RankBookAdapter(this);
        rankBookList.setAdapter(bookAdapter);

        // The error view's retry goes through ClickDispatcher, which reloads this fragment's ranking.
        loading.setRetryListener(new ClickDispatcher(this));
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // If this runs before initView, rankTitle is still null, so the default entry's label
            // is used.
            if (rankTitle == null) {
                rankTitle = TingShuApp.getStringById(R.string.zYoKFvL);
            }
            Analytics.logEvent("rank_side_show", "pg", (gender == 0) ? "m_" + rankTitle : "f_" + rankTitle);
        }

    }
}
