/*
 * Batch-edit screen for recently played books, shown in a three-column grid. initData creates the
 * adapter, then loadBooks fills it from BookSorter.queryRecentBooks with every check flag cleared.
 * The select-all toggle sets every book's flag. Per-item changes arrive through
 * onSelectionChanged, and both paths recount via adapter.getCheckedCount to refresh the delete
 * label. Deleting asks for confirmation through RecentManageConfirmCallback, which gets this
 * activity, and only when one or more books are checked.
 */
package com.zalratec.bookhear.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.listeners.RecentManageConfirmCallback;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.RecentManageAdapter;
import com.zalratec.bookhear.base.BaseActivity;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.utils.AppUtils;
import com.zalratec.bookhear.widget.load.LoadingView;

import mvp.BasePresenter;
import app.store.Analytics;
import app.dialog.ConfirmDialog;
import app.player.BookSorter;
import listeners.CollectManageListener;

import java.util.List;

public class RecentManageActivity extends BaseActivity<BasePresenter> implements CollectManageListener {

    public static final int NONE = 0;
    @BindView(R.id.ILV9G_)
    public RecyclerView recentList;
    @BindView(R.id.tZlz3)
    public LoadingView loading;
    @BindView(R.id.Pj4LWwHJvK)
    public TextView selectTv;
    @BindView(R.id.agDi_p)
    public TextView delete;
    /**
     * Tracks only the select-all toggle; checking every item by hand does not set it.
     */
    public boolean allSelected;
    public RecentManageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.z7N;
    }

    @OnClick({R.id.Pj4LWwHJvK, R.id.agDi_p, R.id.OCO3PEQ4v, R.id.OeLpnZ0})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.OeLpnZ0:
                finish();
                break;
            case R.id.OCO3PEQ4v:
                Analytics.logEvent("home_wt_batch_click", "act", "exit");
                allSelected = false;
                finish();
                break;
            case R.id.agDi_p:
                Analytics.logEvent("home_wt_batch_click", "act", "rm");
                // adapter is created in initData, so a click before that returns after logging.
                if (null == adapter) {
                    return;
                }
                int count = adapter.getCheckedCount();
                // Zero checked books gives a toast instead of the dialog, so nothing is removed.
                if (count > 0) {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.showTitle(R.string.WfwJrmosvpS);
                    dialog.messageView.setText(R.string.ATUxoIK0x);
                    dialog.setButtonListeners(new RecentManageConfirmCallback(this));
                    dialog.show();
                } else {
                    AppUtils.showToast(R.string.O97wBbm);
                }
                break;
            case R.id.Pj4LWwHJvK:
                // The flag is flipped inside the condition before logging, so the event records
                // the new state.
                Analytics.logEvent("home_wt_batch_click", "act", (allSelected = !allSelected) ? "all-on" : "all-off");
                selectTv.setText(allSelected ? R.string.nb6f: R.string.rRLQv);
                // adapter.books stays unset when loadBooks found no recent books, hence the null
                // check.
                if (adapter.books != null) {
                    for (int i = 0; i < adapter.books.size(); i++) {
                        HearBook book = adapter.books.get(i);
                        if (book != null) {
                            book.check = allSelected;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // Counted through the adapter because null entries never receive a flag.
                updateDeleteCount(adapter.getCheckedCount());
                break;
        }
    }

    @Override
    public void onSelectionChanged() {
        // Adapter callback for single-item toggles, keeping the label count current.
        updateDeleteCount(adapter.getCheckedCount());
    }

    @Override
    public void initData() {
        setLightStatusBar(true);
        adapter = new RecentManageAdapter(this);
        recentList.setLayoutManager(new GridLayoutManager(this, 3));
        recentList.setAdapter(adapter);
        loadBooks();
        // Zero matches the flags just cleared by loadBooks.
        updateDeleteCount(0);
        loading.setEmptyText(getString(R.string.Cri1));
    }

    /**
     * Runs after every selection change and formats the count into the localized label text.
     */
    public void updateDeleteCount(int count) {
        delete.setText(String.format(getString(R.string.v7VC85), count));
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        Analytics.logEvent("home_wt_batch_show", "act", "recent");
    }

    public final void loadBooks() {
        List<HearBook> books = BookSorter.queryRecentBooks();
        // With no recent books the empty state is shown and the adapter keeps no list.
        if (books.isEmpty()) {
            loading.showEmpty();
            return;
        }
        loading.showContent();
        // Flags are reset because the returned books may carry a check state already; this keeps
        // the screen in line with the zero count.
        for (HearBook book : books) {
            book.check = false;
        }
        adapter.books = books;
        adapter.notifyDataSetChanged();
    }
}
