/*
 * Lists category books for one pageMode. initData asks the presenter to loadCategory(pageMode),
 * and the result comes back through showBookList, which fills the adapter or shows an error. A
 * click logs a "rec_list_click" analytics event tagged by pageMode and then opens the book's info
 * screen. pageMode is a public field, so it has to be set before initData runs.
 */
package com.zalratec.bookhear.ui.fragment;

import app.hear.contract.CategoryContract;
import app.hear.contract.DailyBookView;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.hear.presenter.CategoryPresenter;

import butterknife.BindView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.LeibieBookAdapter;
import com.zalratec.bookhear.base.BaseFragment;
import com.zalratec.bookhear.beans.leibie.LeiBieBook;
import com.zalratec.bookhear.beans.leibie.LeibieBookList;
import com.zalratec.bookhear.ui.activity.BookInfoActivity;
import com.zalratec.bookhear.widget.load.LoadingView;

import callback.BookListView;

import mvp.BasePresenter;

import app.dialog.ClickDispatcher;

import app.store.Analytics;

public class DailyBookFragment extends BaseFragment<BasePresenter> implements DailyBookView, BookListView {
    @BindView(R.id.FsY6_U)
    public RecyclerView daiylbooks;
    @BindView(R.id.tZlz3)
    public LoadingView loading;

     public LeibieBookAdapter adapter;
    /**
     * 模式
     */
    public int pageMode;

    @Override
    public void onBookClick(LeiBieBook book) {
            Analytics.logEvent("rec_list_click",
                    "act", "pg_" + (pageMode == 0 ? "M" : "F"),
                    "ts_id", book._id);
        BookInfoActivity.launch(getContext(), book._id,book.xsName);
    }

    @Override
    public void onLoadError() {
        loading.showError();
    }
    @Override
    public int getLayoutId() {
        return R.layout.Myotj8y;
    }

    @Override
    public BasePresenter createPresenter() {
        return new CategoryPresenter();
    }

    @Override
    public void initData() {
        ((CategoryContract) presenter).loadCategory(pageMode);
    }

    @Override
    public void initView(View view) {
        daiylbooks.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LeibieBookAdapter(this);
        daiylbooks.setAdapter(adapter);
        loading.setRetryListener(new ClickDispatcher(this));
    }

    /**
     * Only delegates to the base class; visibility does not trigger a load here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


    }

    @Override
    public void showBookList(LeibieBookList bookList) {
        // A null list, null data or an empty list all show the error state, not an empty state.
        if(bookList==null||bookList.data==null||bookList.data.isEmpty()){
            loading.showError();
        }else{
            // The adapter takes the presenter's list by reference and does not copy it.
            adapter.books=bookList.data;
            adapter.notifyDataSetChanged();
            loading.showContent();
        }
    }
}
