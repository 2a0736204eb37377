/*
 * Shows two category pages, one per gender, in a ViewPager linked to a tab strip. initView reads
 * tabType from the "type" extra and logs a page-show event, and initData uses that tabType to
 * order the titles and fragments, so initView has to run first. tabType 0 puts the male page
 * first, and any other value puts the female page first. Titles and fragments are built in the
 * same order so that each tab label matches its page.
 */
package com.zalratec.bookhear.ui.activity;


import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.listeners.LeiBiePageListener;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.MajorPageAdapter;
import com.zalratec.bookhear.base.BaseActivity;
import com.zalratec.bookhear.ui.fragment.LeibieFragment;
import com.zalratec.bookhear.widget.tab.CustomTabLayout;

import mvp.BasePresenter;

import app.store.Analytics;

import java.util.ArrayList;
import java.util.List;

public class LeiBieActivity extends BaseActivity<BasePresenter> {
   public static final int DEFAULT_VALUE = 0;
   /**
    * Parallel to titles: fragments.get(i) is the page labelled titles.get(i), and both are handed
    * to the adapter together.
    */
   public List<Fragment> fragments = new ArrayList();
   @BindView(R.id.leibie_pager)
   public ViewPager leibiePager;
   @BindView(R.id.leibie_tab)
   public CustomTabLayout leibieTab;
   public List<String> titles = new ArrayList();
   /**
    * 0 means the male page comes first; any other value means the female page comes first.
    */
   public int tabType;

   @Override
   public BasePresenter createPresenter() {
      return null;
   }

   @OnClick
   public void click(View view) {
      if (view.getId() == R.id.leibie_back) {
         this.finish();
      }

   }

   @Override
   public void initData() {
      List titleList = this.titles;
      String title;
      if (this.tabType == 0) {
         title = this.getString(R.string.tab_male);
      } else {
         title = this.getString(R.string.tab_female);
      }

      titleList.add(title);
      titleList = this.titles;
      if (this.tabType == 0) {
         title = this.getString(R.string.tab_female);
      } else {
         title = this.getString(R.string.tab_male);
      }

      titleList.add(title);
      LeibieFragment firstFragment = new LeibieFragment();
      byte gender;
      if (this.tabType == 0) {
         gender = 0;
      } else {
         gender = 1;
      }

      firstFragment.gender = gender;
      LeibieFragment secondFragment = new LeibieFragment();
      if (this.tabType == 0) {
         gender = 1;
      } else {
         gender = 0;
      }

      secondFragment.gender = gender;
      this.fragments.add(firstFragment);
      this.fragments.add(secondFragment);
      // The tab strip is linked after the adapter is set, so it can read the page titles; the page
      // listener is added last.
      MajorPageAdapter adapter = new MajorPageAdapter(this.getSupportFragmentManager(), this.fragments, this.titles, this);
      this.leibiePager.setAdapter(adapter);
      this.leibieTab.setupWithViewPager(this.leibiePager);
      this.leibiePager.addOnPageChangeListener(new LeiBiePageListener(this));
   }

   @Override
   public void initView() {
      this.tabType = this.getIntent().getIntExtra("type", 0);
      String prefix;
      if (this.tabType == 0) {
         prefix = "m_";
      } else {
         prefix = "f_";
      }

      StringBuilder builder = new StringBuilder(prefix);
      String category = this.getString(R.string.category);
      Analytics.logEvent("cate_side_show", "pg", builder.append(category).toString());
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_leibie;
   }
}
