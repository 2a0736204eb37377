/*
 * Shows category browsing: a side list of six entries and, beside it, either a two-column grid of
 * categories or a tag cloud. initData asks the presenter to load items for the current gender. The
 * result arrives in onLeibieDataLoaded, which stores the list, fills the grid from its first entry
 * and shows content, or else shows an error. Choosing a side entry switches between the grid, for
 * position 0, and the tags of the matching data entry. Tapping a tag logs an event and opens
 * TagActivity with the tag and gender.
 */
package com.zalratec.bookhear.ui.fragment;

import app.hear.contract.LeibieItemPresenter;
import app.hear.contract.LeibieItemView;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.hear.presenter.LeibieItemPresenterImpl;

import butterknife.BindView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.LeibieAdapter;
import com.zalratec.bookhear.adapter.RankLeftAdapter;
import com.zalratec.bookhear.base.BaseFragment;
import com.zalratec.bookhear.beans.LeftItem;
import com.zalratec.bookhear.beans.leibie.LeiBieItem;
import com.zalratec.bookhear.beans.leibie.LeibieItemList;
import com.zalratec.bookhear.ui.activity.TagActivity;
import com.zalratec.bookhear.widget.load.LoadingView;
import com.zalratec.bookhear.widget.tags.TagItem;
import com.zalratec.bookhear.widget.tags.TagsLayout;

import callback.LeftItemListener;
import app.view.LeibieListener;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ClickDispatcher;

import mvp.BasePresenter;

import app.store.Analytics;

public class LeibieFragment extends BaseFragment implements LeibieItemView, LeftItemListener, LeibieListener, TagItem.OnTagClickListener {

    @BindView(R.id.gYoxzzx5)
    public RecyclerView leibieleft;
    @BindView(R.id.ti9GS_G)
    public RecyclerView leibieList;
    @BindView(R.id.tZlz3)
    public LoadingView loading;
    @BindView(R.id.TI2B)
    public TagsLayout tagList;

    public RankLeftAdapter leftAdapter;
    public LeibieAdapter leibieAdapter;
    /**
     * Set to the first side entry in initView and null before that, which setUserVisibleHint
     * checks.
     */
    public LeftItem selectedLeftItem;
    /**
     * Null until a non-empty load succeeds. Entry i holds the content for the side entry at
     * position i.
     */
    public List<LeiBieItem> leibieData;
    public int gender; // 0 male, otherwise female

    @Override
    public int getLayoutId() {
        return R.layout.KLtD3;
    }

    @Override
    public BasePresenter createPresenter() {
        return new LeibieItemPresenterImpl();
    }

    @Override
    public void initData() {
        ((LeibieItemPresenter) presenter).loadItems(gender);
    }

    @Override
    public void initView(View view) {
        ArrayList<LeftItem> items = new ArrayList<>();
        // The third argument is the position used as an index into leibieData. Only this first
        // entry starts selected.
        items.add(new LeftItem(getString(R.string.MdX_Mj), true, 0));
        items.add(new LeftItem(getString(R.string.dhzANte), false, 1));
        items.add(new LeftItem(getString(R.string.jiakRE), false, 2));
        items.add(new LeftItem(getString(R.string.LaoBkU2), false, 3));
        items.add(new LeftItem(getString(R.string.t4EoShlnL), false, 4));
        items.add(new LeftItem(getString(R.string.rp5cD), false, 5));
        selectedLeftItem = items.get(0);
        leibieleft.setLayoutManager(new LinearLayoutManager(getContext()));
        leftAdapter = new RankLeftAdapter(this);
        leftAdapter.items = items;
        leftAdapter.notifyDataSetChanged();
        leibieleft.setAdapter(leftAdapter);
        // canScrollVertically returns false, so the grid never scrolls vertically by itself.
        leibieList.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        leibieAdapter = new LeibieAdapter(this);
        leibieList.setAdapter(leibieAdapter);
        tagList.setOnTagClickListener(this);
        loading.setRetryListener(new ClickDispatcher(this));
    }

    @Override
    public void onLeftItemSelected(LeftItem item) {
        // Taps before the data has loaded are ignored, and selectedLeftItem keeps its previous
        // value.
        if (leibieData == null || leibieData.isEmpty()) return;
        selectedLeftItem = item;
        if (item.position == 0) {
            leibieList.setVisibility(View.VISIBLE);
            tagList.setVisibility(View.GONE);
        } else {
            leibieList.setVisibility(View.GONE);
            tagList.setVisibility(View.VISIBLE);
            // Assumes leibieData has an entry at each side position up to 5. For example, position
            // 3 shows leibieData.get(3).tags.
            tagList.setTags(leibieData.get(item.position).tags);
        }
        reportCategoryShow();
    }

    public final void reportCategoryShow() {
        // The label is the gender prefix plus the entry name. Gender 0 with an entry named "Hot"
        // gives "m_Hot", and any other gender gives "f_Hot".
        Analytics.logEvent("cate_side_show", "pg",
                (gender == 0 ? "m_" : "f_") + selectedLeftItem.name);
    }

    @Override
    public void onTagClick(int position, String tag) {
        // Same label as reportCategoryShow, with the tapped tag added under "act".
        Analytics.logEvent("cate_side_click", "pg",
                (gender == 0 ? "m_" : "f_") + selectedLeftItem.name, "act", tag);
        Context context = getContext();
        Intent intent = new Intent(context, TagActivity.class);
        intent.putExtra("CATEKEY", tag);
        intent.putExtra("SEXKEY", gender);
        context.startActivity(intent);
    }

    /**
     * Long taps, selection and removal of tags are ignored.
     */
    @Override
    public void onTagLongClick(int position, String tag) {
    }

    @Override
    public void onTagSelected(int position) {
    }

    @Override
    public void onTagRemoved(int position, String tag) {
    }

    @Override
    public void onLeibieDataLoaded(LeibieItemList leibieItemList) {
        // A null result, null data and an empty list are all shown as a load error.
        if (leibieItemList == null || leibieItemList.data == null || leibieItemList.data.isEmpty()) {
            loading.showError();
        } else {
            leibieData = leibieItemList.data;
            // The grid starts with the first entry's categories, matching the default selection at
            // position 0.
            leibieAdapter.items = leibieData.get(0).cates;
            leibieAdapter.notifyDataSetChanged();
            loading.showContent();
        }
    }

    @Override
    public void showLoadError() {
        loading.showError();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && selectedLeftItem != null) {
            reportCategoryShow();
        }
    }
}
