package com.zalratec.bookhear.ui.fragment;

import app.hear.presenter.MajorPresenter;
import app.hear.contract.MajorView;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.hear.presenter.MajorPresenterImpl;

import butterknife.BindView;
import butterknife.OnClick;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.BannerManiAdapter;
import com.zalratec.bookhear.adapter.GoodAdapter;
import com.zalratec.bookhear.adapter.TodayHotAdapter;
import com.zalratec.bookhear.base.BaseFragment;
import com.zalratec.bookhear.beans.major.MajorBanner;
import com.zalratec.bookhear.beans.major.MajorBook;
import com.zalratec.bookhear.beans.major.MajorParent;
import com.zalratec.bookhear.ui.activity.BookInfoActivity;
import com.zalratec.bookhear.ui.activity.DailyBookActivity;
import com.zalratec.bookhear.ui.activity.LeiBieActivity;
import com.zalratec.bookhear.ui.activity.RankingActivity;
import com.zalratec.bookhear.ui.activity.SleephelpActivity;
import com.zalratec.bookhear.utils.AppUtils;
import com.zalratec.bookhear.widget.bannerview.BannerViewPager;
import com.zalratec.bookhear.widget.load.LoadingView;

import banner.BannerConfig;

import callback.MajorBookListener;

import java.util.List;

import app.dialog.ClickDispatcher;

import app.dispatch.TaggedDispatcher;

import indicator.IndicatorOptions;

import mvp.BasePresenter;

import app.store.Analytics;

/**
 * Main recommendations page for one gender: a banner, a horizontal "good" row and a two-column
 * grid.
 */
public class MajorFragment extends BaseFragment implements MajorView, MajorBookListener {

    @BindView(R.id.mucI9Z_zMOe)
    public BannerViewPager majorBanner;
    @BindView(R.id.YsgqYwGtq)
    public RecyclerView goodList;
    @BindView(R.id.iimFDb5)
    public RecyclerView todayList;
    @BindView(R.id.tZlz3)
    public LoadingView loading;

    public GoodAdapter goodAdapter;
    public TodayHotAdapter todayAdapter;
    public List<MajorBanner> bannerList;
    public int gender;

    @OnClick({R.id.zTLfMzs, R.id.vzgs, R.id.wAzd2VLEUWz, R.id.CmOV3Y})
    public void click(View view) {
        // Any non-zero gender counts as "F" in analytics.
        String genderTag = gender == 0 ? "M" : "F";
        switch (view.getId()) {
            case R.id.zTLfMzs: {
                Analytics.logEvent("home_sy_click", "pg_" + genderTag, "rec");
                Context context = getContext();
                Intent intent = new Intent(context, DailyBookActivity.class);
                // The daily page reads gender under "TYPE_GENDER"; the category and ranking pages
                // read it under "type".
                intent.putExtra("TYPE_GENDER", gender);
                context.startActivity(intent);
                break;
            }
            case R.id.vzgs: {
                Analytics.logEvent("home_sy_click", "pg_" + genderTag, "cate");
                Context context = getContext();
                Intent intent = new Intent(context, LeiBieActivity.class);
                intent.putExtra("type", gender);
                context.startActivity(intent);
                break;
            }
            case R.id.wAzd2VLEUWz: {
                Analytics.logEvent("home_sy_click", "pg_" + genderTag, "rank");
                Context context = getContext();
                Intent intent = new Intent(context, RankingActivity.class);
                intent.putExtra("type", gender);
                context.startActivity(intent);
                break;
            }
            case R.id.CmOV3Y: {
                Analytics.logEvent("home_sy_click", "pg_" + genderTag, "sleep");
                Context context = getContext();
                context.startActivity(new Intent(context, SleephelpActivity.class));
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hpXCSxbRxv;
    }

    @Override
    public BasePresenter createPresenter() {
        return new MajorPresenterImpl();
    }

    @Override
    public void initData() {
        ((MajorPresenter) presenter).loadMajor(gender);
    }

    @Override
    public void initView(View view) {
        // Horizontal row; vertical scrolling is turned off so the page scrolls as a whole.
        goodList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        goodAdapter = new GoodAdapter(this);
        goodList.setAdapter(goodAdapter);
        todayList.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        todayAdapter = new TodayHotAdapter(this);
        todayList.setAdapter(todayAdapter);
        BannerManiAdapter bannerMainAdapter = new BannerManiAdapter();
        BannerViewPager majorBanner = this.majorBanner;
        majorBanner.bannerAdapter = bannerMainAdapter;
        // Indicator widths are doubled after conversion; for example 2 dp becomes 4 dp of normal
        // width and 3 dp becomes 6 dp checked.
        int normalWidth = AppUtils.dpToPxInt(2);
        int checkedWidth = AppUtils.dpToPxInt(3);
        IndicatorOptions sizeOptions = majorBanner.bannerManager.getConfig().indicatorOptions;
        sizeOptions.normalWidth = normalWidth * 2;
        sizeOptions.checkedWidth = checkedWidth * 2;
        int marginLeft = AppUtils.dpToPxInt(6);
        int marginTop = AppUtils.dpToPxInt(4);
        int marginRight = AppUtils.dpToPxInt(6);
        int marginBottom = AppUtils.dpToPxInt(4);
        majorBanner.bannerManager.getConfig().indicatorMargin =
                new BannerConfig.IndicatorMargin(marginLeft, marginTop, marginRight, marginBottom);
        int normalColor = getResources().getColor(R.color.C8RBp);
        int checkedColor = getResources().getColor(R.color.M25sAo);
        // Same options object as above, so sizes and colors end up on one config.
        IndicatorOptions colorOptions = majorBanner.bannerManager.getConfig().indicatorOptions;
        colorOptions.normalColor = normalColor;
        colorOptions.checkedColor = checkedColor;
        this.majorBanner.pageClickListener = new TaggedDispatcher(this);
        loading.setRetryListener(new ClickDispatcher(this));
    }

    @Override
    public void onBookClick(MajorBook majorBook, boolean isGoodItem) {
        // open book info page
        BookInfoActivity.launch(getContext(), majorBook._id, majorBook.xsName);

        // report event
        String genderTag = gender == 0 ? "M" : "F";
        if (isGoodItem) {
            Analytics.logEvent("home_sy_click_xs", "pg_" + genderTag, "good",
                    "ts_id", majorBook._id);
        } else {
            Analytics.logEvent("home_sy_click_xs", "pg_" + genderTag, "daily",
                    "ts_id", majorBook._id);
        }
    }

    @Override
    public void onMajorDataLoaded(MajorParent majorParent) {
        // Content is shown before the checks, so incomplete data leaves the empty lists visible
        // without an error.
        loading.showContent();
        if (majorParent.data == null
                || majorParent.data.daily == null
                || majorParent.data.banner == null
                || majorParent.data.good == null
                || getContext() == null) {
            return;
        }
        bannerList = majorParent.data.banner;
        // The "daily" list feeds goodAdapter and the "good" list feeds the grid; keep the mapping
        // in step with the adapters.
        List<MajorBook> goods = majorParent.data.daily;
        List<MajorBook> hots = majorParent.data.good;
        majorBanner.refreshData(bannerList);
        goodAdapter.items = goods;
        goodAdapter.notifyDataSetChanged();
        todayAdapter.items = hots;
        todayAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMajorLoadError() {
        loading.showError();
    }
}
