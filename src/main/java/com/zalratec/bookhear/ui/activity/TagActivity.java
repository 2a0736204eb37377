/*
 * Shows a paged list of books for one category and audience, both read from the launching intent.
 * Pages are requested from the presenter, and the results are appended to the list or replace it.
 * initView starts the first request at offset zero, the scroll listener asks for later pages at
 * offset loadedCount, and refresh events go to a TaggedDispatcher built on this activity.
 * onBooksLoaded is the shared callback that resets or extends books and the adapter, and it keeps
 * loadedCount equal to the number of books appended since the last refresh.
 */
package com.zalratec.bookhear.ui.activity;

import contract.TagBookPresenter;
import contract.TagBookView;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ClickDispatcher;
import app.dispatch.TaggedDispatcher;
import app.hear.presenter.BookTagPresenter;
import app.ui.listeners.TagTopTagListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.TagBookAdapter;
import com.zalratec.bookhear.base.BaseActivity;
import com.zalratec.bookhear.beans.leibie.LeiBieBook;
import com.zalratec.bookhear.beans.leibie.LeiBieBookParent;
import com.zalratec.bookhear.widget.load.LoadingView;
import com.zalratec.bookhear.widget.tags.TagsLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import callback.BookListView;

import mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.store.Analytics;

public class TagActivity extends BaseActivity implements TagBookView, BookListView {

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.ACE)
    public RecyclerView recyclerBooks;
    @BindView(R.id.tZlz3)
    public LoadingView loading;
    @BindView(R.id.vlXynUctB)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.DQoRRxzSCH)
    public TagsLayout tagsTop;

    public TagBookAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * Sort key passed to every page request and included in the analytics labels.
     */
    public String sortType = "hotplay";
    public String category;
    /**
     * Audience flag from the intent, default 0; the analytics labels map 0 to "M" and any other
     * value to "F".
     */
    public int sex;

    public List<LeiBieBook> books = new ArrayList<>();
    public List<String> tags = new ArrayList<>();
    public int pageSize = 20;

    /**
     * Offset for the next page: the number of books appended since the last refresh, starting at
     * DEFAULT_FLAG (0).
     */
    public int loadedCount = DEFAULT_FLAG;

    public static final int DEFAULT_FLAG = 0;


    @Override
    public BasePresenter createPresenter() {
        return new BookTagPresenter();
    }

    /**
     * Creates the adapter, layout manager and scroll listener on the first call only; later calls
     * return at once, so initData and onBooksLoaded can both call it without adding a second
     * scroll listener.
     */
    public final void ensureAdapter() {
        if (adapter != null) {
            return;
        }
        adapter = new TagBookAdapter(this);
        recyclerBooks.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        recyclerBooks.setLayoutManager(layoutManager);

        recyclerBooks.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: with 20 items loaded, reaching last visible position 15 satisfies 15 >=
                // 20 - 5; if the list is scrolling down and no request is running, 20 more books
                // are requested from offset 20.
                int lastVisibleItemPos = layoutManager.findLastVisibleItemPosition();
                int itemCount = layoutManager.getItemCount();

                // Load the next page once the list is scrolled down near its end.
                if (lastVisibleItemPos >= itemCount - 5
                        && dy > 0 && !((TagBookPresenter) presenter).isLoading()) {
                    ((TagBookPresenter) presenter).loadTagBooks(sex, category, sortType, loadedCount, pageSize, true);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.yML9a;
    }

    @Override
    public void initData() {
        setLightStatusBar(true);
        loading.setRetryListener(new ClickDispatcher(this));
        title.setText(category);
        String[] strings = getResources().getStringArray(R.array.klT8m);

        // The tag strings come from an array resource; the first tag is shown as selected, and tag
        // clicks go to a listener built on this activity.
        tags.addAll(Arrays.asList(strings));
        tagsTop.setTags(tags);
        tagsTop.selectTag(0);
        tagsTop.setOnTagClickListener(new TagTopTagListener(this));


        ensureAdapter();
        // The scroll listener does the paging, so the layout's own load-more is turned off and
        // only pull-to-refresh stays enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new TaggedDispatcher(this));

    }

    @Override
    public void initView() {
        category = getIntent().getStringExtra("CATEKEY");
        sex = getIntent().getIntExtra("SEXKEY", 0);
        // The first request passes isRefresh false with offset 0, so its results are appended to
        // the empty list without a scroll reset or the list-show event.
        loading.showLoading();
        ((TagBookPresenter) presenter).loadTagBooks(sex, category, sortType, DEFAULT_FLAG, pageSize, false);
    }

    @Override
    public void stopRefreshing() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onBooksLoaded(LeiBieBookParent data, boolean isRefresh) {
        // The refresh indicator is stopped before any check, so it ends even when data is null or
        // the page is empty.
        refreshLayout.finishRefresh();
        ensureAdapter();
        if (data == null) {
            return;
        }
        List<LeiBieBook> beans = data.data;
        // A null or empty page changes nothing: on a refresh the old books stay in place and
        // loadedCount does not grow.
        if (beans != null && !beans.isEmpty()) {
            if (isRefresh) {
                // A refresh restarts from offset 0 and clears both this list and the adapter's
                // list before the new page is added.
                loadedCount = DEFAULT_FLAG;
                books.clear();
                if (adapter.books != null) {
                    adapter.books.clear();
                }
                Analytics.logEvent("tag_list_show", "list_" + (sex == 0 ? "M" : "F"), sortType + "_" + category);
            }
            // Example: after two pages of 20, loadedCount is 40, and the scroll listener sends 40
            // as the next offset.
            loadedCount += data.data.size();
            books.addAll(data.data);
            if (books.isEmpty()) {
                loading.showEmpty();
            } else {
                loading.showContent();
                // The adapter is pointed at this activity's own list and fully redrawn, rather
                // than being told which range was inserted.
                adapter.books = books;
                adapter.notifyDataSetChanged();
                if (isRefresh) {
                    recyclerBooks.scrollToPosition(0);
                }
            }
        }
    }

    @Override
    public void onBookClick(LeiBieBook book) {
        // The event labels combine audience, sort and category, plus the clicked book's id.
        Analytics.logEvent("tag_list_click", "list_" + (sex == 0 ? "M" : "F"), sortType + "_" + category, "ts_id",
                book._id);
        BookInfoActivity.launch(this, book._id, book.xsName);
    }

    /**
     * The back view closes the activity; the binding calls both this method and click for the same
     * tap.
     */
    @OnClick(R.id.OeLpnZ0)
    public void onButtonClick(View view) {
        if (view.getId() == R.id.OeLpnZ0) {
            finish();
        }

    }

    @Override
    public void showEmptyState() {
        loading.showEmpty();
    }

    @Override
    public void showErrorState() {
        loading.showError();
    }

    @OnClick(R.id.OeLpnZ0)
    public void click(View view) {
        if (view.getId() == R.id.OeLpnZ0) {
            finish();
        }
    }
}
