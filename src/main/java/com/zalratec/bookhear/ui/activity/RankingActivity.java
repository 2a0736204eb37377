/*
 * Shows rankings as two tabs in a ViewPager. initView reads the "type" extra into rankingType, and
 * initData relies on that value to pick which gender's RankingFragment comes first. initData then
 * adds titles in the same order and passes both lists to MajorPageAdapter. Finally it links the
 * tab layout to the pager.
 */
package com.zalratec.bookhear.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.MajorPageAdapter;
import com.zalratec.bookhear.base.BaseActivity;
import com.zalratec.bookhear.ui.fragment.RankingFragment;
import com.zalratec.bookhear.widget.tab.CustomTabLayout;

import mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

// 排行榜
public class RankingActivity extends BaseActivity<BasePresenter> {

    public static final int NONE = 0;

    @BindView(R.id.SKsFuEU6)
    public ViewPager rankingPager;
    @BindView(R.id.vkqd7)
    public CustomTabLayout rankingTab;

    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    /**
     * 0 puts gender 0 in the first tab; any other value, not only 1, puts gender 1 first.
     */
    public int rankingType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.k_efPhu;
    }

    @OnClick(R.id.JnmYcb)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.JnmYcb:
                finish();
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        rankingType = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initData() {
        // Titles follow the same order as the fragments below: with type 1 the first tab shows the
        // R.string.uWxQ1bPjfNP title and holds the gender 1 fragment.
        titles.add(rankingType == 0 ? getString(R.string.JoUeCb8iM) :
                getString(R.string.uWxQ1bPjfNP));
        titles.add(rankingType == 0 ? getString(R.string.uWxQ1bPjfNP) :
                getString(R.string.JoUeCb8iM));
        // The variable names follow tab position: maleFragment is always the first tab, but it
        // gets gender 1 when rankingType is nonzero.
        RankingFragment maleFragment = new RankingFragment();
        maleFragment.gender = rankingType == 0 ? 0 : 1;
        RankingFragment femaleFragment = new RankingFragment();
        femaleFragment.gender = rankingType == 0 ? 1 : 0;

        fragments.add(maleFragment);
        fragments.add(femaleFragment);

        MajorPageAdapter adapter = new MajorPageAdapter(getSupportFragmentManager(),
                fragments, titles, this);

        rankingPager.setAdapter(adapter);
        rankingTab.setupWithViewPager(rankingPager);
    }
}
