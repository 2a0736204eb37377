/*
 * Lists the books of one category for one sex. initView reads CATEKEY and SEXKEY and asks the
 * presenter for the category list. onListLoaded builds the sub-category tags and requests the
 * first page, and onBooksLoaded appends each page, with refresh replacing the list. Sort type,
 * sub-category and pageOffset are shared state: the scroll listener, the refresh dispatcher and
 * the tag listeners all build their requests from the current values. leibieLoading tracks the
 * category list and loading tracks the books.
 */
package com.zalratec.bookhear.ui.activity;


import app.hear.contract.LeiBieBookPresenter;
import app.hear.contract.LeiBieBookView;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.hear.presenter.CategoryPresenter2;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.listeners.LeiBieBookBottomTagListener;
import app.ui.listeners.LeiBieBookClickListener;
import app.ui.listeners.LeiBieBookOffsetListener;
import app.ui.listeners.LeiBieBookTopTagListener;

import com.google.android.material.appbar.AppBarLayout;
import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.LeibieBookAdapter;
import com.zalratec.bookhear.base.BaseActivity;
import com.zalratec.bookhear.beans.leibie.LeiBieBook;
import com.zalratec.bookhear.beans.leibie.LeiBieChild;
import com.zalratec.bookhear.beans.leibie.LeibieBookList;
import com.zalratec.bookhear.beans.leibie.LeibieList;
import com.zalratec.bookhear.widget.load.LoadingView;
import com.zalratec.bookhear.widget.tags.TagsLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import callback.BookListView;

import mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.dispatch.TaggedDispatcher;

import app.player.ArraysKtBase;

import app.store.Analytics;

public class LeiBieBookActivity extends BaseActivity implements LeiBieBookView, BookListView {
   public static final int DEFAULT_VALUE = 0;
   @BindView(R.id.abl)
   public AppBarLayout abl;
   /**
    * The accumulated book list; after each successful load the adapter is pointed at this same
    * list object.
    */
   public List<LeiBieBook> books = new ArrayList();
   public LeibieBookAdapter bookAdapter;
   /**
    * Display names for smallTitles, kept in the same order and size so tag i names sub-category i.
    */
   public List<String> bottomTags = new ArrayList();
   public String cateKey;
   /**
    * Index into the leibie_sorts array that refreshNowLabels shows, so it must stay within that
    * array's bounds.
    */
   public int currentLeiBieIndex;
   public LinearLayoutManager layoutManager;
   @BindView(R.id.leibie_loading)
   public LoadingView leibieLoading;
   @BindView(R.id.loading)
   public LoadingView loading;
   @BindView(R.id.now_leibie)
   public TextView nowLeiBie;
   @BindView(R.id.now_small)
   public TextView nowSmall;
   /**
    * Number of books loaded so far; the next page request starts at this offset.
    */
   public int pageOffset = 0;
   public int pageSize = 20;
   @BindView(R.id.recycler_books)
   public RecyclerView recyclerBooks;
   @BindView(R.id.refresh_layout)
   public SmartRefreshLayout refreshLayout;
   public int sexKey;
   public List<String> smallTitles = new ArrayList();
   /**
    * An empty value stands for all sub-categories; refreshNowLabels shows the "all" string for it.
    */
   public String smallSelected = "";
   public String sortType = "hotplay";
   public String subSelected = "全部";
   @BindView(R.id.tags_bottom)
   public TagsLayout tagsBottom;
   @BindView(R.id.tags_top)
   public TagsLayout tagsTop;
   @BindView(R.id.title)
   public TextView title;
   @BindView(R.id.top_leibie)
   public View topLeibie;
   public List<String> topTags = new ArrayList();

   @Override
   public BasePresenter createPresenter() {
      return new CategoryPresenter2();
   }

   @Override
   public void finishRefresh() {
      this.refreshLayout.finishRefresh();
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_leibie_book;
   }

   @Override
   public void initView() {
      // CATEKEY may be null when the extra is missing; title and convertToSimplified use it as given.
      this.cateKey = this.getIntent().getStringExtra("CATEKEY");
      this.sexKey = this.getIntent().getIntExtra("SEXKEY", 0);
      this.leibieLoading.showLoading();
      ((LeiBieBookPresenter)this.presenter).loadCategoryList();
   }

   @OnClick
   public void click(View view) {
      int id = view.getId();
      if (id != R.id.book_back) {
         if (id == R.id.top_leibie) {
            this.abl.setExpanded(true, true);
            this.recyclerBooks.scrollToPosition(0);
         }
      } else {
         this.finish();
      }
   }

   @Override
   public void initData() {
      this.setLightStatusBar(true);
      this.loading.setRetryListener(new LeiBieBookClickListener(this, 0));
      this.leibieLoading.setRetryListener(new LeiBieBookClickListener(this, 1));
      this.title.setText(this.cateKey);
      this.topTags.clear();
      String[] sorts = this.getResources().getStringArray(R.array.leibie_sorts);
      this.topTags.addAll(Arrays.asList(sorts));
      this.tagsTop.setTags(this.topTags);
      this.tagsTop.selectTag(0);
      this.tagsTop.setOnTagClickListener(new LeiBieBookTopTagListener(this));
      this.tagsBottom.setOnTagClickListener(new LeiBieBookBottomTagListener(this));
      this.initAdapter();
      this.refreshLayout.setNestedScrollingEnabled(true);
      SmartRefreshLayout layout = this.refreshLayout;
      layout.setEnableLoadMore(false);
      layout.setOnRefreshListener(new TaggedDispatcher(this));
      this.recyclerBooks.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // load the next page when scrolling down near the end of the list
            if (LeiBieBookActivity.this.layoutManager.findLastVisibleItemPosition() >= LeiBieBookActivity.this.layoutManager.getItemCount() - 5 && dy > 0) {
               // With 40 items loaded, the request fires once the last visible position reaches 35
               // while scrolling down. The presenter's isLoading check skips it while the
               // presenter reports a load in progress.
               if (!((LeiBieBookPresenter)LeiBieBookActivity.this.presenter).isLoading()) {
                  LeiBieBookPresenter bookPresenter = (LeiBieBookPresenter)LeiBieBookActivity.this.presenter;
                  int sex = LeiBieBookActivity.this.sexKey;
                  String sort = LeiBieBookActivity.this.sortType;
                  String cate = LeiBieBookActivity.this.cateKey;
                  String small = LeiBieBookActivity.this.smallSelected;
                  LeiBieBookActivity activity = LeiBieBookActivity.this;
                  int offset = activity.pageOffset;
                  bookPresenter.loadBooks(sex, sort, cate, small, offset, activity.pageSize, true);
               }
            }

         }
      });
      this.abl.addOnOffsetChangedListener(new LeiBieBookOffsetListener(this));
   }

   @OnClick
   public void onButtonClick(View view) {
      if (view.getId() == R.id.book_back) {
         this.finish();
      }

   }

   @Override
   public void onBookClick(LeiBieBook book) {
      StringBuilder builder = new StringBuilder("list_");
      String source;
      if (this.sexKey == 0) {
         source = "M";
      } else {
         source = "F";
      }

      source = builder.append(source).toString();
      StringBuilder labelBuilder = new StringBuilder();
      labelBuilder.append(this.sortType);
      labelBuilder.append("_");
      labelBuilder.append(this.cateKey);
      labelBuilder.append("_");
      labelBuilder.append(this.subSelected);
      String label = labelBuilder.toString();
      Analytics.logEvent("cate_list_click", "ts_id", book._id, source, label);
      BookInfoActivity.launch(this, book._id, book.xsName);
   }

   @Override
   public void onBooksLoaded(LeibieBookList list, boolean refresh) {
      this.initAdapter();
      this.refreshLayout.finishRefresh();
      if (list == null) {
         return;
      }

      if (list.data != null) {
         if (list.data.isEmpty()) {
            return;
         }

         // On a refresh the event is logged and the offset and both lists are reset before
         // appending, so the new page replaces the old content.
         if (refresh) {
            StringBuilder builder = new StringBuilder("list_");
            String sex;
            if (this.sexKey == 0) {
               sex = "M";
            } else {
               sex = "F";
            }

            builder = builder.append(sex);
            StringBuilder labelBuilder = new StringBuilder();
            labelBuilder.append(this.sortType);
            labelBuilder.append("_");
            labelBuilder.append(this.cateKey);
            labelBuilder.append("_");
            labelBuilder.append(this.subSelected);
            Analytics.logEvent("cate_list_show", builder.toString(), labelBuilder.toString());
            this.pageOffset = 0;
            this.books.clear();
            // The adapter's list is cleared separately; after the first load it is the same object
            // as books.
            List adapterBooks = this.bookAdapter.books;
            if (adapterBooks != null) {
               adapterBooks.clear();
            }
         }

         // Example: a refresh returning 20 books sets pageOffset to 20, and a following page of 20
         // raises it to 40.
         this.pageOffset += list.data.size();
         this.books.addAll(list.data);
         if (this.books.isEmpty()) {
            this.loading.showEmpty();
         } else {
            this.loading.showContent();
            LeibieBookAdapter adapter = this.bookAdapter;
            // The adapter shares this list object rather than a copy, so later changes to books
            // are seen by the adapter.
            adapter.books = this.books;
            adapter.notifyDataSetChanged();
            if (refresh) {
               this.recyclerBooks.scrollToPosition(0);
            }

         }
      }
   }

   @Override
   public void onListLoaded(LeibieList list) {
      this.leibieLoading.showContent();
      if (list.m != null) {
         if (list.f != null) {
            this.bottomTags.clear();
            this.smallTitles.clear();
            this.smallTitles.add(this.getString(R.string.all));
            if (this.sexKey == 0) {
               Iterator iterator = list.m.iterator();

               do {
                  if (!iterator.hasNext()) {
                     break;
                  }

                  LeiBieChild child = (LeiBieChild)iterator.next();
                  if (ArraysKtBase.convertToSimplified(this.cateKey).equals(child.maj)) {
                     this.smallTitles.addAll(child.sub);
                     break;
                  }
               } while(true);
            } else {
               for (LeiBieChild child : list.f) {
                  if (ArraysKtBase.convertToSimplified(this.cateKey).equals(child.maj)) {
                     this.smallTitles.addAll(child.sub);
                     break;
                  }
               }
            }

            // bottomTags was cleared above, so it is always rebuilt here, with each title passed
            // through localizeChinese; selecting tag 0 selects "all".
            if (this.bottomTags.isEmpty()) {
               for(int i = 0; i < this.smallTitles.size(); ++i) {
                  String name = ArraysKtBase.localizeChinese(this.smallTitles.get(i));
                  this.bottomTags.add(name);
               }

               this.tagsBottom.setTags(this.bottomTags);
               this.tagsBottom.selectTag(0);
            }

            this.loading.showLoading();
            ((LeiBieBookPresenter)this.presenter).loadBooks(this.sexKey, this.sortType, this.cateKey, this.smallSelected, 0, this.pageSize, false);
            this.refreshNowLabels();
         }
      }
   }

   public void refreshNowLabels() {
      // TextUtils.isEmpty treats null and "" alike, so either value shows the "all" string.
      int index = this.currentLeiBieIndex;
      String sort = this.getResources().getStringArray(R.array.leibie_sorts)[index];
      this.nowLeiBie.setText(sort);
      TextView smallView = this.nowSmall;
      String small;
      if (TextUtils.isEmpty(this.smallSelected)) {
         small = this.getString(R.string.all);
      } else {
         small = this.smallSelected;
      }

      smallView.setText(small);
   }

   @Override
   public void showBooksEmpty() {
      this.loading.showEmpty();
   }

   @Override
   public void showBooksError() {
      this.loading.showError();
   }

   @Override
   public void showListError() {
      this.leibieLoading.showError();
   }

   public final void initAdapter() {
      // Creates the adapter and LinearLayoutManager only once; later calls do nothing.
      // layoutManager stays null until the first call.
      if (this.bookAdapter == null) {
         LeibieBookAdapter adapter = new LeibieBookAdapter(this);
         this.bookAdapter = adapter;
         this.recyclerBooks.setAdapter(adapter);
         LinearLayoutManager manager = new LinearLayoutManager(this);
         this.layoutManager = manager;
         this.recyclerBooks.setLayoutManager(manager);
      }
   }
}
