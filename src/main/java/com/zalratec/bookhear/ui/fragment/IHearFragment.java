/*
 * Hosts three child pages in a ViewPager with a tab strip and an overflow button that opens a
 * popup menu for the page on screen. initView builds the pager. Each page change hides or shows
 * the overflow button and logs an analytics event for the page shown, and setUserVisibleHint logs
 * the same event when the fragment itself becomes visible. The fragment registers with the default
 * EventBus in onCreate and unregisters in onDestroy. While registered, a DownloadPageEvent
 * delivered on the main thread jumps the pager to the third page. IHearFragment_ViewBinding fills
 * the bound view fields.
 */
package com.zalratec.bookhear.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.MajorPageAdapter;
import com.zalratec.bookhear.base.BaseFragment;
import com.zalratec.bookhear.widget.tab.CustomTabLayout;

import app.dialog.CheckDialog;
import app.dialog.ClickDispatcher;
import app.bitmap.BookShelf;
import app.listener.TouchModeListener;

import d2.MenuActionListener;

import app.util.PopupUtils;

import mvp.BasePresenter;

import java.util.ArrayList;

import event.DownloadPageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.store.Analytics;

public class IHearFragment extends BaseFragment<BasePresenter> {

    @BindView(R.id.GAWXhxN)
    public ViewPager hotpager;
    @BindView(R.id.G1O)
    public CustomTabLayout sliding;
    @BindView(R.id.pohKiZv)
    public View more;
    public CheckDialog viewHelper;
    public static final int DEFAULT_PAGE = 0;

    /**
     * Builds a new popup on every tap of the overflow view, so no popup state is kept between
     * taps.
     */
    @OnClick(R.id.pohKiZv)
    public void click(View view) {
        if (view.getId() == R.id.pohKiZv) {
            View anchortView = more;
            View conentView = LayoutInflater.from(getContext()).inflate(R.layout.m5Ua, null);
            // Passing true makes the popup focusable from construction, so it takes key and back
            // events while shown.
            PopupWindow popupWindow = new PopupWindow(conentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // The offsets are computed from the anchor and the inflated content before the popup
            // is shown, and are used as x and y below.
            int[] location = PopupUtils.calculatePopupPosition(anchortView, conentView);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            // Setting a background drawable lets an outside touch dismiss the popup on older
            // Android versions, where setOutsideTouchable has no effect without one.
            popupWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
            popupWindow.setTouchInterceptor(TouchModeListener.NONE);
            // With TOP | END gravity, location[0] is measured from the window's end edge and
            // location[1] from its top.
            popupWindow.showAtLocation(anchortView, Gravity.TOP | Gravity.END, location[0], location[1]);
            // Sort, delete-all and refresh apply only to the collect page (index 0); on other
            // pages only batch delete stays visible.
            int currentItem = hotpager.getCurrentItem();
            View download = conentView.findViewById(R.id.GdqHD);
            download.setVisibility(currentItem == 0 ? View.VISIBLE : View.GONE);
            // The int passed selects the action: 0 sort, 1 batch delete, 2 delete all. Each listener
            // also gets the popup so it can close it.
            download.setOnClickListener(new MenuActionListener(this, popupWindow, 0));
            View delete = conentView.findViewById(R.id.C7sZGgO);
            delete.setOnClickListener(new MenuActionListener(this, popupWindow, 1));
            View deleteAll = conentView.findViewById(R.id.RhxuTXMH);
            deleteAll.setVisibility(currentItem == 0 ? View.VISIBLE : View.GONE);
            deleteAll.setOnClickListener(new MenuActionListener(this, popupWindow, 2));
            View selectAll = conentView.findViewById(R.id.K9Bk_MihHIc);
            selectAll.setVisibility(currentItem == 0 ? View.VISIBLE : View.GONE);
            // The select-all entry is handled by a ClickDispatcher that gets only the popup, not
            // the fragment.
            selectAll.setOnClickListener(new ClickDispatcher(popupWindow));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.YjLAs;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created for this fragment.
        return null;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View view) {
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.Q0G));
        titles.add(getString(R.string.Er7n__));
        titles.add(getString(R.string.j67Njuqu));
        ArrayList<Fragment> fragments = new ArrayList<>();
        Fragment collectfragm = new CollectFragment();
        Fragment recentfragm = new RecentFragment();
        Fragment downfragm = new DownFragment();
        fragments.add(collectfragm);
        fragments.add(recentfragm);
        fragments.add(downfragm);
        MajorPageAdapter adapter = new MajorPageAdapter(getChildFragmentManager(), fragments, titles, getContext());
        hotpager.setAdapter(adapter);
        // A limit of 3 with three pages keeps every page attached, so switching tabs does not
        // recreate the child fragments.
        hotpager.setOffscreenPageLimit(3);
        sliding.setupWithViewPager(hotpager);
        hotpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The overflow menu is hidden only on the download page. For example, selecting
                // position 2 hides it, and returning to 0 or 1 shows it again.
                more.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
                reportPageShow(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Logs the event under a label chosen by position. Position 0 sends the shelf count as text (5
     * books gives "5"). Position 1 sends pg_recent, and any other value, including 2, falls to
     * pg_down.
     */
    public final void reportPageShow(int position) {
        if (position == 0) {
            Analytics.logEvent("home_wt_show", "pg_collect", String.valueOf(BookShelf.countOnShelf()));
        } else if (position == 1) {
            Analytics.logEvent("home_wt_show", "pg_recent", "pg_recent");
        } else {
            Analytics.logEvent("home_wt_show", "pg_down", "pg_down");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration happens before super.onCreate, and its matching unregister in onDestroy
        // stops the bus from delivering events to a destroyed fragment.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers calls that arrive before the views are bound, which
        // setUserVisibleHint can receive.
        if (isVisibleToUser && hotpager != null) {
            reportPageShow(hotpager.getCurrentItem());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toDownload(DownloadPageEvent updataDownEvent) {
        // Index 2 is the DownFragment page. Without views the event is ignored.
        if (hotpager != null) hotpager.setCurrentItem(2);
    }
}
