/*
 * Shows the download queue. DownReceiver keeps it in step through local broadcasts for five
 * actions: full list, add, finish, progress and remove. initData registers the receiver and
 * initView starts in the empty state. If DownloadChaService.isRunning, initView also sends the
 * service a DOWNING intent to ask for the current list. Each broadcast changes adapter.downloads
 * under adapter.lock, notifies the adapter, and then sets the LoadingView to content or empty from
 * the item count. onDestroy unregisters the receiver.
 */
package com.zalratec.bookhear.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.DownAdapter;
import com.zalratec.bookhear.base.BaseFragment;
import com.zalratec.bookhear.beans.hear.DownloadBean;
import com.zalratec.bookhear.page.downchapter.DownloadChaService;
import com.zalratec.bookhear.widget.load.LoadingView;

import mvp.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

public class DownFragment extends BaseFragment<BasePresenter> {
    @BindView(R.id.tZlz3)
    public LoadingView loading;
    /**
     * Becomes null once it is unregistered in onDestroy.
     */
    public DownReceiver receiver;
    @BindView(R.id.iGWSdWxyb8n)
    public RecyclerView downRecycler;
    public DownAdapter adapter;

    public DownFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fKfYJb2_;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        receiver = new DownReceiver(this);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DOWNBEANADD");
        intentFilter.addAction("DOWNFINISH");
        intentFilter.addAction("DOWNBEANREMOVE");
        intentFilter.addAction("DOWNING");
        intentFilter.addAction("DOWNBEANDOING");
        // When the fragment has no context, the receiver is never registered, so no broadcast
        // updates this list.
        if(getContext()!=null) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);
        }
    }



    @Override
    public void initView(View view) {
        loading.setEmptyText(getString(R.string.WyBa5Y7gnT));
        loading.showEmpty();
        downRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DownAdapter(getContext());
        downRecycler.setAdapter(adapter);
        Context context = getContext();
        //服务在运行中
        if (DownloadChaService.isRunning) {
            //请求更新下载数据
            Intent intent = new Intent(context, DownloadChaService.class);
            intent.setAction("DOWNING");
            context.startService(intent);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is only unregistered and nulled when a context is still available.
        if(receiver!=null){
            if(getContext()!=null) {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }
    /**
     * Reads the adapter through a weak reference, but the LoadingView through the enclosing
     * fragment instance.
     */
    public class DownReceiver extends BroadcastReceiver {

        public WeakReference<DownFragment> fragmentRef;
        public DownReceiver(DownFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            DownAdapter adapter = fragmentRef.get().adapter;
            if (adapter == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "DOWNING"://下载信息
                        final ArrayList<DownloadBean> downList = intent.getParcelableArrayListExtra("DOWNLIST");
                        // The list changes inside adapter.lock, while the notify calls run after
                        // the lock is released.
                        synchronized (adapter.lock) {
                            adapter.downloads.clear();//清除原始数据
                            if (downList != null) {
                                adapter.downloads.addAll(downList);
                                // Uses DownloadBean's natural ordering, so the adapter shows the
                                // list in that order.
                                Collections.sort(adapter.downloads);//排序
                            }
                        }
                        // A null extra clears the list, and the notify shows that too.
                        adapter.notifyDataSetChanged();//刷新
                        break;
                    case "DOWNBEANADD"://下载增加
                        final DownloadBean single = intent.getParcelableExtra("DOWNSINGLE");
                        synchronized (adapter.lock) {
                            if (single != null) {
                                adapter.downloads.add(single);
                            }
                        }
                        if (single != null) {
                            // The new bean sits at the end. Going from 3 items to 4 notifies an
                            // insert at index 3.
                            adapter.notifyItemInserted(adapter.downloads.size() - 1);
                        }

                        break;
                    case "DOWNFINISH"://下载完成
                        // Finish carries no bean that is read here, so updateItem gets null; the
                        // progress case below passes the bean from the extra.
                        adapter.updateItem(null);
                        break;
                    case "DOWNBEANDOING"://下载中
                        DownloadBean item = intent.getParcelableExtra("DOWNSINGLE");
                        adapter.updateItem(item);
                        break;
                    case "DOWNBEANREMOVE"://下载删除
                        // Stays -1 when the bean is null, the list is empty, or indexOf finds no
                        // equal bean, and then no remove is notified.
                        int index = -1;
                        final DownloadBean remove = intent.getParcelableExtra("DOWNSINGLE");
                        synchronized (adapter.lock) {
                            if (remove != null && !adapter.downloads.isEmpty()) {
                                index = adapter.downloads.indexOf(remove);
                                if (index >= 0) {
                                    adapter.downloads.remove(index);
                                }
                            }
                        }
                        if (index >= 0) {
                            // Removing the bean at position 2 of 5 notifies a removal at index 2.
                            adapter.notifyItemRemoved(index);
                        }
                        break;
                }
            }
            //显示背景
            boolean containData = adapter.getItemCount() != 0;
            if (containData) {
                DownFragment.this.loading.showContent();
            } else {
                DownFragment.this.loading.showEmpty();
            }
        }
    }
}
