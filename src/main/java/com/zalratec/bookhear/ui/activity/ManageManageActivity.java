/*
 * Batch-edit screen for the books on the shelf. initData builds the list and adapter, then
 * loadBooks fills it from BookShelf with every check flag cleared. The select-all toggle writes
 * one flag to every book. Single-item changes reach the activity through onSelectionChanged, and
 * both paths recount through adapter.getCheckedCount so the delete label stays current. The delete
 * button opens a confirm dialog, handing this activity to ManageManageConfirmCallback, but only
 * when at least one book is checked. No presenter is used.
 */
package com.zalratec.bookhear.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.CollectManageAdapter;
import com.zalratec.bookhear.base.BaseActivity;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.utils.AppUtils;
import com.zalratec.bookhear.widget.load.LoadingView;

import mvp.BasePresenter;
import app.store.Analytics;
import app.bitmap.BookShelf;
import app.dialog.ConfirmDialog;
import listeners.CollectManageListener;
import app.ui.listeners.ManageManageConfirmCallback;

import java.util.List;

public class ManageManageActivity extends BaseActivity<BasePresenter> implements CollectManageListener {

    public static final int NONE = 0;
    @BindView(R.id.aweutfvbA)
    public RecyclerView collectList;
    @BindView(R.id.tZlz3)
    public LoadingView loading;
    @BindView(R.id.Pj4LWwHJvK)
    public TextView selectTv;
    @BindView(R.id.agDi_p)
    public TextView delete;
    /**
     * State of the select-all toggle only: it flips on each tap and is not updated when the user
     * checks or unchecks single items.
     */
    public boolean allSelected;
    public CollectManageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.ZH1JUDnY;
    }

    @OnClick({R.id.Pj4LWwHJvK, R.id.agDi_p, R.id.OeLpnZ0, R.id.OCO3PEQ4v})
    public void click(View v) {
        int i = 0;
        switch (v.getId()) {
            case R.id.OeLpnZ0:
                finish();
                break;
            case R.id.OCO3PEQ4v:
                Analytics.logEvent("home_wt_batch_click", "act", "exit");
                allSelected = false;
                finish();
                break;
            case R.id.Pj4LWwHJvK:
                // The assignment inside the condition flips the flag before the event is logged,
                // so a tap starting from false logs "all-on" and then marks every book.
                Analytics.logEvent("home_wt_batch_click", "act", (allSelected = !allSelected) ? "all-on" : "all-off");
                selectTv.setText(allSelected ? R.string.nb6f: R.string.rRLQv);
                // loadBooks only assigns adapter.books when the shelf is non-empty, so the list
                // may still be unset here.
                if (adapter.books != null) {
                    for (; i < adapter.books.size(); i++) {
                        HearBook book = adapter.books.get(i);
                        if (book != null) {
                            book.check = allSelected;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // The count comes from the adapter rather than the list size, because null entries
                // are skipped above and never get a flag.
                updateDeleteCount(adapter.getCheckedCount());
                break;
            case R.id.agDi_p:
                Analytics.logEvent("home_wt_batch_click", "act", "rm");
                if (null == adapter) {
                    return;
                }

                // The dialog opens only with one or more checked books; with zero the user just
                // gets a toast and nothing is removed.
                int count = adapter.getCheckedCount();
                if (count > 0) {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.showTitle(R.string.WfwJrmosvpS);
                    dialog.messageView.setText(R.string.ATUxoIK0x);
                    // The callback receives this activity, which it can use to reach the adapter
                    // and the loading view.
                    dialog.setButtonListeners(new ManageManageConfirmCallback(this));
                    dialog.show();
                } else {
                    AppUtils.showToast(R.string.O97wBbm);
                }
                break;
        }
    }

    @Override
    public void onSelectionChanged() {
        // Called by the adapter when a single item's check state changes, keeping the label in
        // step with per-item taps.
        updateDeleteCount(adapter.getCheckedCount());
    }

    @Override
    public void initData() {
        setLightStatusBar(true);
        adapter = new CollectManageAdapter(this);
        collectList.setLayoutManager(new LinearLayoutManager(this));
        collectList.setAdapter(adapter);
        loadBooks();
        // Starts at zero because loadBooks has just cleared every check flag.
        updateDeleteCount(0);
        loading.setEmptyText(getString(R.string.lpRVijDqS8k));
    }

    /**
     * Called after every selection change; the count is filled into the localized label with
     * String.format.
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
        Analytics.logEvent("home_wt_batch_show", "act", "collect");
    }



    public final void loadBooks() {
        List<HearBook> books = BookShelf.getShelfBooks();
        // An empty shelf shows the empty state and returns without touching the adapter.
        if (books.isEmpty()) {
            loading.showEmpty();
            return;
        }
        loading.showContent();
        // The book objects may already carry a check flag, so it is reset here to match the zero
        // count shown by initData.
        for (HearBook book : books) {
            book.check = false;
        }
        adapter.books = books;
        adapter.notifyDataSetChanged();
    }
}
