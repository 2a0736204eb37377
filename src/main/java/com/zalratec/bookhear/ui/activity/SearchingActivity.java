/*
 * Three views share the screen: the hot-word pager under the LoadingView, the suggestion list
 * autoMind and the result list searchBooks. Each answer from the presenter hides the views it
 * replaces. Answers carry the text they were asked for, and isCurrent compares it with the field
 * so that late answers for old text are ignored. booksAdapter.keyword records the text whose
 * results are on screen, which stops a late suggestion answer for that same text from covering
 * them.
 */
package com.zalratec.bookhear.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.AutoMindAdapter;
import com.zalratec.bookhear.adapter.MajorPageAdapter;
import com.zalratec.bookhear.adapter.SearchBooksAdapter;
import com.zalratec.bookhear.base.BaseActivity;
import com.zalratec.bookhear.beans.searching.AutoMind;
import com.zalratec.bookhear.beans.searching.SearchingParent;
import com.zalratec.bookhear.ui.fragment.SearchChildFragment;
import com.zalratec.bookhear.widget.load.LoadingView;
import com.zalratec.bookhear.widget.tab.CustomTabLayout;

import java.util.ArrayList;
import java.util.List;

import app.hear.contract.SearchPresenter;
import app.hear.contract.SearchView;
import app.hear.presenter.SearchPresenterImpl;
import app.ui.listeners.SearchEditorActionListener;
import app.ui.listeners.SearchTextWatcher;
import callback.AutoMindListener;
import callback.SearchBooksListener;
import mvp.BasePresenter;

/**
 * Search: with an empty field the hot words of each gender (SearchChildFragment pages); while
 * typing the suggestions (SearchTextWatcher); on the keyboard's search key or a tapped word the
 * results. An answer for any other text than the field's is dropped.
 */
public class SearchingActivity extends BaseActivity<BasePresenter> implements SearchView, SearchBooksListener, AutoMindListener {

    public EditText etSearching;
    public LoadingView loading;
    public View ivSearching;
    public View clear;
    public RecyclerView autoMind;
    public RecyclerView searchBooks;
    /**
     * Set when the field's text is put there by a search, so that the change asks for no
     * suggestions.
     */
    public boolean hasSearched;

    public AutoMindAdapter mindAdapter;
    public SearchBooksAdapter booksAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_searching;
    }

    @Override
    public BasePresenter createPresenter() {
        return new SearchPresenterImpl();
    }

    @Override
    public void initView() {
        etSearching = findViewById(R.id.et_searching);
        loading = findViewById(R.id.search_loading);
        ivSearching = findViewById(R.id.iv_searching);
        clear = findViewById(R.id.search_clear);
        autoMind = findViewById(R.id.auto_mind);
        searchBooks = findViewById(R.id.search_books);
        findViewById(R.id.search_back).setOnClickListener(v -> finish());
        // Clearing goes through the text watcher like any other edit.
        clear.setOnClickListener(v -> etSearching.setText(""));

        mindAdapter = new AutoMindAdapter(this);
        autoMind.setLayoutManager(new LinearLayoutManager(this));
        autoMind.setAdapter(mindAdapter);
        booksAdapter = new SearchBooksAdapter(this);
        searchBooks.setLayoutManager(new LinearLayoutManager(this));
        searchBooks.setAdapter(booksAdapter);

        etSearching.addTextChangedListener(new SearchTextWatcher(this));
        etSearching.setOnEditorActionListener(new SearchEditorActionListener(this));
        // Retry always runs a full search for the trimmed field text, also after a suggestion
        // error.
        loading.setRetryListener(v -> {
            loading.showLoading();
            ((SearchPresenter) presenter).search(etSearching.getText().toString().trim());
        });
        // Starts on the content view so the hot-word pager shows at once.
        loading.showContent();
    }

    @Override
    public void initData() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int gender = 0; gender < 2; gender++) {
            SearchChildFragment fragment = new SearchChildFragment();
            // Gender 0 is the male tab and 1 the female tab; it is set before the fragment is
            // handed to the pager.
            fragment.category = gender;
            fragments.add(fragment);
            titles.add(getString(gender == 0 ? R.string.tab_male : R.string.tab_female));
        }
        ViewPager pager = findViewById(R.id.search_pager);
        pager.setAdapter(new MajorPageAdapter(getSupportFragmentManager(), fragments, titles, this));
        ((CustomTabLayout) findViewById(R.id.search_tab)).setupWithViewPager(pager);
    }

    public final boolean isCurrent(String keyword) {
        // Compares against the trimmed field, so the keyword "abc" is current while the field
        // holds "  abc "; a null keyword never is.
        return keyword != null && keyword.equals(etSearching.getText().toString().trim());
    }

    @Override
    public void showSearchResult(SearchingParent parent, String keyword) {
        if (!isCurrent(keyword)) {
            return;
        }
        autoMind.setVisibility(View.GONE);
        // No data shows the empty view rather than an error, and the old results are hidden.
        if (parent == null || parent.data == null || parent.data.isEmpty()) {
            searchBooks.setVisibility(View.GONE);
            loading.showEmpty();
            return;
        }
        booksAdapter.books = parent.data;
        // Recorded for showAutoMind, which drops suggestions for text whose results are already
        // shown.
        booksAdapter.keyword = keyword;
        booksAdapter.notifyDataSetChanged();
        searchBooks.setVisibility(View.VISIBLE);
        // A new result list always starts at its top.
        searchBooks.scrollToPosition(0);
        loading.showContent();
    }

    @Override
    public void showSearchError() {
        loading.showError();
    }

    @Override
    public void showAutoMind(AutoMind mind, String keyword) {
        // Dropped when the field holds other text by now, or the results for this text already show.
        if (!isCurrent(keyword) || searchBooks.getVisibility() == View.VISIBLE && keyword.equals(booksAdapter.keyword)) {
            return;
        }
        // Suggestions replace the results on screen.
        searchBooks.setVisibility(View.GONE);
        if (mind == null || mind.data == null || mind.data.isEmpty()) {
            autoMind.setVisibility(View.GONE);
            loading.showEmpty();
            return;
        }
        mindAdapter.keywords = mind.data;
        mindAdapter.keyword = keyword;
        mindAdapter.notifyDataSetChanged();
        autoMind.setVisibility(View.VISIBLE);
        loading.showContent();
    }

    @Override
    public void showAutoMindError() {
        // A failed suggestion request hides the stale suggestions before the error view shows.
        autoMind.setVisibility(View.GONE);
        loading.showError();
    }
}
