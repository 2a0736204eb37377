/*
 * Shows the user's collected books in a swipe-to-refresh list, keeping only books whose shelf
 * status is null, and switches a LoadingView between content, empty and error states. The
 * presenter made in createPresenter is cast to CollectPresenter: loadShelf runs on the first
 * onResume and on every pull, and loadLocalShelf runs through reloadCollect. Results come back
 * through showCollectList and failures through onLoadError. EventBus is registered from onCreate
 * to onDestroy. A RefreshEvent schedules a LoadTask 1000 ms later, and a ShelfUpdateEvent reloads
 * at once or sets reloadPending for the next onResume.
 */
package com.zalratec.bookhear.ui.fragment;

import app.hear.contract.CollectPresenter;
import app.hear.contract.CollectView;

import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.hear.presenter.ShelfPresenter;

import butterknife.BindView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.CollectAdapter;
import com.zalratec.bookhear.base.BaseFragment;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.widget.load.LoadingView;

import d2.LoadTask;
import d2.MenuActionListener;

import app.util.PopupUtils;
import app.util.BackgroundRunner;

import app.listener.TouchModeListener;

import app.callback.CollectListener;

import mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import app.dialog.BookSourceDialog;
import app.dialog.ClickDispatcher;
import app.dispatch.TaggedDispatcher;

import event.RefreshEvent;
import config.ShelfUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.bitmap.BookShelf;

public class CollectFragment extends BaseFragment<BasePresenter> implements CollectView, CollectListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.aweutfvbA)
    public RecyclerView collectList;
    @BindView(R.id.tZlz3)
    public LoadingView loading;
    @BindView(R.id.QHfmYJJwITy)
    public SwipeRefreshLayout refresh;

    public CollectAdapter adapter;
    public BookSourceDialog bookDialog;
    /**
     * Set by a ShelfUpdateEvent whose enabled flag is false, and cleared by the next onResume,
     * which then runs reloadCollect.
     */
    public boolean reloadPending=false;
    /**
     * Final argument to MenuActionListener for one popup item; the other item passes 1 instead.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * Starts true so that only the first onResume triggers loadShelf; later resumes skip it.
     */
    public boolean initialLoad = true;

    @Override
    public void onLoadError() {
        // Stops the pull spinner on failure too, because nothing else here clears it on the error
        // path.
        refresh.setRefreshing(false);
        loading.showError();
    }

    public CollectFragment() {
        super();

    }

    @Override
    public int getLayoutId() {
        return R.layout.zio9DYjcS59;
    }

    @Override
    public BasePresenter createPresenter() {
        return new ShelfPresenter();
    }

    @Override
    public void initData() {
        adapter = new CollectAdapter(this);
        collectList.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        collectList.setLayoutManager(manager);
    }

    @Override
    public void initView(View view) {
        refresh.setOnRefreshListener(this);
        loading.setEmptyText(getString(R.string.lpRVijDqS8k));
        loading.setRetryListener(new ClickDispatcher(this));
        // A post on the view queues the task until the view's message queue runs, which comes
        // after this method returns.
        loading.post(new LoadTask(this, 1));
        // Offers a shared book list once; a finished sync reloads this page through
        // TaggedDispatcher.
        bookDialog = new BookSourceDialog(getContext());
        bookDialog.listener = new TaggedDispatcher(this);
        bookDialog.showIfNeeded(getContext());
    }

    /**
     * Does nothing while no presenter is set. The cast throws ClassCastException unless the
     * presenter implements CollectPresenter.
     */
    public final void reloadCollect() {
        if (presenter != null) {
            ((CollectPresenter) presenter).loadLocalShelf();

        }
    }

    /**
     * A pull calls the full loadShelf, not the local-only load that reloadCollect uses.
     */
    @Override
    public void onRefresh() {
        ((CollectPresenter) presenter).loadShelf();
    }

    @Override
    public void showCollectList(List<HearBook> books) {
        // Clears the spinner on both the empty path and the content path.
        refresh.setRefreshing(false);
        // An empty result shows the empty view and leaves adapter.books as it was. If every book
        // has a shelf status, the adapter ends empty while the content view stays shown.
        if (books.isEmpty()) {
            loading.showEmpty();
        } else { loading.showContent();
            // Clearing first means a repeated load replaces the rows and does not append to them.
            adapter.books.clear();
            // 只保留没有书架状态的书
            ArrayList<HearBook> unshelved = new ArrayList<>();
            for (HearBook book : books) {
                // For input [a with null status, b with a status set], only a is kept.
                if (book.getShelfStatus() == null) {
                    unshelved.add(book);
                }
            }
            if (!unshelved.isEmpty()) {
                adapter.books.addAll(unshelved);
            }
            adapter.notifyDataSetChanged(); }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is reset before the reload, so one deferred update gives exactly one reload.
        if (reloadPending) {
            reloadPending = false;
            reloadCollect();
        }

        if (initialLoad) {
            initialLoad = false;
            ((CollectPresenter) presenter).loadShelf();
        }
    }

    public final void showBookMenu(View anchorView, HearBook book) {
        // This one value picks both the button label and the mode handed to that button's
        // listener.
        boolean alreadyInBookshelf = BookShelf.hasTopTime(book);

        View popupView = LayoutInflater.from(getContext())
                .inflate(R.layout.wVPC7wJxtnO, null);

        // The last constructor argument makes the popup focusable; setFocusable below sets the
        // same thing again.
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Computed from the anchor and the unshown popup view. It is used as the x and y offsets
        // for TOP|END gravity.
        int[] location = PopupUtils.calculatePopupPosition(anchorView, popupView);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // A transparent background drawable is set so that touches outside the popup can dismiss
        // it.
        popupWindow.setBackgroundDrawable(new PaintDrawable(0));
        popupWindow.setTouchInterceptor(TouchModeListener.HEAR);
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.END, location[0], location[1]);

        TextView addToShelfBtn = popupView.findViewById(R.id.lkpa9i48);
        addToShelfBtn.setText(alreadyInBookshelf ? R.string.cKLg5 : R.string.sDYkGuKH);
        addToShelfBtn.setOnClickListener(new MenuActionListener(this,  alreadyInBookshelf, book, popupWindow));
        // These two items differ only by the flag passed, 0 here and 1 on the next line.
        popupView.findViewById(R.id.KcOEBiPacDD).setOnClickListener(new MenuActionListener(this, book, popupWindow,DEFAULT_FLAG));
        popupView.findViewById(R.id.SAUnDbZ).setOnClickListener(new MenuActionListener(this, book, popupWindow,0x1));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
            // Registration covers the span from onCreate to the matching unregister in onDestroy,
            // so events arrive even while the view is gone.
            EventBus.getDefault().register(this);
            super.onCreate(savedInstanceState);

            }

    @Override
    public void onDestroy() {
            EventBus.getDefault().unregister(this);
            super.onDestroy();
            }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCollect(RefreshEvent event) {
            // Needs both the bound refresh view and a presenter. Otherwise the event is dropped
            // without any reload being scheduled.
            if (refresh != null && presenter != null) {
            refresh.setRefreshing(true);
            // 延迟1000ms后重新加载
            LoadTask  task = new LoadTask (this, 0);
            BackgroundRunner.handler.postDelayed(task, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(ShelfUpdateEvent event) {
        // A disabled update only marks the page, and the reload then waits until the next
        // onResume.
        if (event.enabled) {
            reloadCollect();
        } else {
            reloadPending = true;
        }
    }
}
