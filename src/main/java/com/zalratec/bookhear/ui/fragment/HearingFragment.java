/*
 * Builds the home screen: a three-page ViewPager linked to a CustomTabLayout, with two
 * MajorFragment pages and a SettingFragment. sexMan sets both the tab order and each page's
 * gender. A "home_sy_show" analytics event is logged when a page is selected, once at setup, and
 * when the fragment becomes visible. The search button logs "home_sy_click" and opens
 * SearchingActivity.
 */
package com.zalratec.bookhear.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.MajorPageAdapter;
import com.zalratec.bookhear.base.BaseFragment;
import com.zalratec.bookhear.ui.activity.SearchingActivity;
import com.zalratec.bookhear.widget.tab.CustomTabLayout;

import mvp.BasePresenter;

import java.util.ArrayList;

import app.store.Analytics;

/**
 * Home pager with two gender pages and a settings page. Which gender comes first is chosen by
 * sexMan.
 */
public class HearingFragment extends BaseFragment<BasePresenter> {
    @BindView(R.id.GAWXhxN)
    public ViewPager hotpager;

    @BindView(R.id.G1O)
    public CustomTabLayout sliding;

    /**
     * The page logged once at setup, matching the pager's starting item 0.
     */
    public static final int DEFAULT_PAGE = 0;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the views are bound, and the null check skips logging in that
        // case.
        if (isVisibleToUser) {
            if (hotpager != null) {
                trackPageShow(hotpager.getCurrentItem());
            }
        }
    }

    @OnClick(R.id.m3N29Hg)
    public void click(View view) {
        switch (view.getId()) {
            case (R.id.m3N29Hg):
                // With sexMan true, item 0 gives "pg_M" and any other item gives "pg_F". With it
                // false, item 1 gives "pg_F" and any other item gives "pg_M".
                Analytics.logEvent("home_sy_click",
                        "pg_" + (sexMan ? (hotpager.getCurrentItem() == 0 ? "M" : "F") : (hotpager.getCurrentItem() == 1 ? "F" : "M")),
                        "search");
                Context context = getContext();
                context.startActivity(new Intent(context, SearchingActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.wYL_m;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }




    @Override
    public void initView(View view) {
        ArrayList<String> titles = new ArrayList<>();
        // The first two titles swap with sexMan, and the gender of each fragment below swaps to
        // match.
        titles.add(sexMan ? getString(R.string.VnreFua_Lk) : getString(R.string.IuHP0jyT));
        titles.add(!sexMan ? getString(R.string.VnreFua_Lk) : getString(R.string.IuHP0jyT));
        titles.add(getString(R.string.f9UV));
        ArrayList<Fragment> fragments = new ArrayList<>();
        MajorFragment majorBoy = new MajorFragment();
        // When sexMan is true, the first page gets gender 0 and the second gets 1; when it is
        // false, the values are swapped.
        majorBoy.gender=!sexMan?1:0;
        MajorFragment majorGirl = new MajorFragment();
        majorGirl.gender=sexMan?1:0;
        SettingFragment settingFragment=new SettingFragment();
        fragments.add(majorBoy);
        fragments.add(majorGirl);
        fragments.add(settingFragment);
        MajorPageAdapter majorPageAdapter = new MajorPageAdapter(getChildFragmentManager(), fragments, titles, getContext());
        hotpager.setAdapter(majorPageAdapter);
        // A limit of 3 is more than the two neighbours any of three pages can have, so no page is
        // torn down on swipe.
        hotpager.setOffscreenPageLimit(3);
        sliding.setupWithViewPager(hotpager);
        hotpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                trackPageShow(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // ViewPager does not call onPageSelected for its initial page, so the first impression is
        // logged here.
        trackPageShow(DEFAULT_PAGE);
    }

    /**
     * Page 0 logs "pg_M" when sexMan is true and "pg_F" otherwise, page 1 logs the opposite, and
     * any other page logs "pg_my".
     */
    public final void trackPageShow(int page) {
        if (page == 0) {
            Analytics.logEvent("home_sy_show",
                    "act", "pg_" + (sexMan ? "M" : "F"));

        } else if (page == 1) {
            Analytics.logEvent("home_sy_show",
                    "act", "pg_" + (sexMan ? "F" : "M"));
        } else {
            Analytics.logEvent("home_sy_show",
                    "act", "pg_my");
        }
    }
}
