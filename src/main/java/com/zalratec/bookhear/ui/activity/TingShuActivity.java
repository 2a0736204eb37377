/*
 * Runs the reading screen for one book and acts as its view. The presenter loads the book named by
 * the launch intent and reports back through onBookLoaded, showLoadError or showEmptyState.
 * onBookLoaded attaches a NetPageLoader to the ContentPage, fills the chapter catalog in the left
 * drawer and opens the stored chapter and page. A menu overlay (attrsUI with topbar and
 * bottomSetting) is toggled by taps and the menu key, and its visibility decides how the system
 * bars are styled and how keys act. Reading time is counted from onResume to onPause, and
 * onDestroy saves the position of books on the shelf and tears down the loader.
 */
package com.zalratec.bookhear.ui.activity;

import contract.TingShuPresenter;
import contract.TingShuView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.dialog.ConfirmDialog;
import app.dialog.NotificationPermissionDialog;
import app.dialog.PageSettingDialog;
import app.dispatch.TaggedDispatcher;
import app.dispatch2.TaskRunnable;
import app.audio.player.HearDialogManager;
import app.network.BookApi;
import app.player.AppSettings;
import app.player.AppState;
import app.player.ArraysKtBase;
import app.player.PrefsHolder;
import app.bitmap.CacheHolder;
import app.bitmap.BookShelf;
import app.bitmap.ImageInfo;
import app.bitmap.ReadStyle;

import ads.InterstitialAdManager;

import app.hear.presenter.ChapterListPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.listeners.TingShuClickListener;
import app.ui.listeners.TingShuDrawerListener;
import app.ui.listeners.TingShuFadeInListener;
import app.ui.listeners.TingShuFadeOutListener;
import app.ui.listeners.TingShuPageListener;
import app.ui.listeners.TingShuSlideInListener;
import app.ui.listeners.TingShuSlideOutListener;

import io.reactivex.schedulers.Schedulers;

import com.google.android.material.appbar.AppBarLayout;
import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.CatlogAdapter;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.beans.hear.ChapterListParent;
import com.zalratec.bookhear.hearing.HearService;
import com.zalratec.bookhear.page.ChapterLoadObserver;
import com.zalratec.bookhear.page.ContentPage;
import com.zalratec.bookhear.page.NetPageLoader;
import com.zalratec.bookhear.page.PageLoadConsumer;
import com.zalratec.bookhear.page.PageLoader;
import com.zalratec.bookhear.page.anima.BaseAnimation;
import com.zalratec.bookhear.page.anima.ScrollAnimation;
import com.zalratec.bookhear.page.setting.BottomSetting;
import com.zalratec.bookhear.page.setting.HalfSetting;
import com.zalratec.bookhear.page.setting.TingShuGuide;
import com.gyf.immersionbar.BarHide;
import com.zalratec.bookhear.utils.AppUtils;
import com.zalratec.bookhear.widget.fast.EasyRecyclerView;
import com.zalratec.bookhear.widget.load.LoadingView;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;

import tracker.ActivityTracker;
import app.time.TimeUtils;

import mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import config.ShelfUpdateEvent;

import org.greenrobot.eventbus.EventBus;

import com.gyf.immersionbar.ImmersionBar;


import io.reactivex.android.schedulers.AndroidSchedulers;

import app.store.Analytics;

/**
 * Every presenter call casts the inherited presenter field to TingShuPresenter. The activity is
 * also the page loader's host, the catalog adapter's chapter listener and the click listener for
 * the retry button and the bottom settings.
 */
public class TingShuActivity extends BarActivity implements TingShuView,
        PageSettingDialog.PageSettingHost, PageLoader.PageCallback, CatlogAdapter.ChapterListener, BottomSetting.SettingListener, View.OnClickListener {
    public static final int START_INDEX = 0;
    /**
     * Its visibility serves as the "menu is shown" flag: hideMenu, onKeyDown and onKeyUp all test
     * it before acting.
     */
    @BindView(R.id.bsiPH6s3D)
    public FrameLayout attrsUI;
    /**
     * Container for the banner ad; loadBannerAd empties it and adds a fresh banner view on each
     * call.
     */
    @BindView(R.id.KogH6)
    public FrameLayout banner;
    @BindView(R.id.lcjL)
    public View bgLayout;
    @BindView(R.id.IFLyW)
    public View bgRead;
    @BindView(R.id.uTRs3)
    public BottomSetting bottomSetting;
    @BindView(R.id.EJipkYaND)
    public ContentPage contentPage;
    /**
     * Shows the chapter count, formatted from a string resource in onBookLoaded.
     */
    public TextView chapterCountText;
    public View drawerHeader;
    /**
     * Shared by the catalog list and scrollCatalogToCurrent, which scrolls the current chapter to
     * the top through it.
     */
    public LinearLayoutManager layoutManager;
    @BindView(R.id.FXx6n6knBnz)
    public HalfSetting halfSetting;
    public CatlogAdapter catlogAdapter;
    /**
     * Start of the current reading span in epoch milliseconds; set in onResume and reset by
     * saveReadTime so each span is counted once.
     */
    public long lastResumeTime;
    /**
     * Null until onBookLoaded runs and null again after onDestroy, so every use outside those two
     * methods checks it first.
     */
    public PageLoader pageLoader;
    @BindView(R.id.YYRNQaB20Nc)
    public DrawerLayout leftDrawer;
    @BindView(R.id.tZlz3)
    public LoadingView loading;
    /**
     * Together with currentPage and pageOffset, reset to zero only when a new book arrives through
     * onNewIntent.
     */
    public int currentChapter;
    public int currentPage;
    /**
     * Hide animation for the top bar, reused by each hideMenu call; initView must have run before
     * the menu is toggled.
     */
    public Animation topbarHideAnim;
    @BindView(R.id.i2ZwuV_)
    public ImageView refreshChar;
    public Animation bottomShowAnim;
    public Animation bottomHideAnim;
    @BindView(R.id.zC9URSY9hgD)
    public TingShuGuide tingShuGuide;
    @BindView(R.id.KgYGOnXQ)
    public Toolbar toolbar;
    @BindView(R.id.tkmDC)
    public Toolbar toolbarRoot;
    @BindView(R.id.prAifQ5NvQ)
    public AppBarLayout toolbars;
    @BindView(R.id.SbqKb_HH)
    public View topbar;
    @BindView(R.id.title)
    public TextView tvTitle;
    /**
     * Read in onCreate from the "SERVERPAGE" preference, with 25 when it is unset.
     */
    public int serverPageSize;
    public int pageOffset;
    /**
     * Replaced by each loadBannerAd call; the latest one is destroyed in onDestroy.
     */
    public TPBanner adBanner;
    public boolean initialLoad = true;
    /**
     * Set through setBusy; while true, exitWithConfirm finishes at once without asking.
     */
    public boolean chapterLoading = false;
    /**
     * Only when this is true (and no chapter load is running) does leaving show the add-to-shelf
     * dialog; onNewIntent clears it.
     */
    public boolean hasUnsavedProgress = false;
    /**
     * Shared reading-style singleton whose flags drive brightness, bar styling and volume-key
     * paging.
     */
    public ReadStyle readerConfig = ReadStyle.getInstance();
    public long lastTapTime = 0L;

    /**
     * Starts the download of the chapter range through the presenter before showing the notification
     * permission dialog.
     */
    public static void showPageDialog(TingShuActivity activity, int bookId, int chapterCount) {
        ((TingShuPresenter) activity.presenter).downloadChapters(bookId, chapterCount);
        // The download request is only passed to the presenter here; the dialog is shown right
        // after it, in the same call.
        new NotificationPermissionDialog(activity, 1).show();
    }

    /**
     * The book is not put into the intent. It is stored in the shared cache under "BK_KEY"
     * followed by the millisecond clock, and only that key travels as the "BKKEY" extra.
     */
    public static void launch(Activity activity, HearBook book) {
        Intent intent = new Intent(activity, TingShuActivity.class);
        String tempKey = "BK_KEY" + System.currentTimeMillis();
        intent.putExtra("BKKEY", tempKey);
        // Fails fast with NullPointerException if the cache holder is absent, before the put would
        // be attempted.
        Objects.requireNonNull(CacheHolder.getInstance());
        CacheHolder.getInstance().cache.put(tempKey, book);
        activity.startActivity(intent);
    }

    @Override
    public void onChapterClick(int i, HearBook book) {
    }

    /**
     * Other methods cast this object to TingShuPresenter, so the returned presenter must also be
     * one, or those casts throw ClassCastException.
     */
    @Override
    public BasePresenter createPresenter() {
        return new ChapterListPresenter();
    }

    @Override
    public void onBookChanged(HearBook book) {
    }

    /**
     * Keeps the root toolbar visible (0 is View.VISIBLE) above the error view.
     */
    @Override
    public void showLoadError() {
        this.loading.showError();
        this.toolbarRoot.setVisibility(0);
    }

    @Override
    public void setBookTitle(String title) {
        this.tvTitle.setText(title);
    }

    /**
     * The hide animations are used by hideMenu and the show animation by showMenu, so those fields
     * must be set here before any menu toggle.
     */
    @Override
    public void initView() {
        AnimationUtils.loadAnimation(this, R.anim.g6BybRIfh).setAnimationListener(new TingShuSlideInListener(this));
        this.topbarHideAnim = AnimationUtils.loadAnimation(this, R.anim.wrY);
        this.topbarHideAnim.setAnimationListener(new TingShuSlideOutListener(this));
        this.bottomShowAnim = AnimationUtils.loadAnimation(this, R.anim.eKtYOjkXAaV);
        this.bottomShowAnim.setAnimationListener(new TingShuFadeInListener(this));
        this.bottomHideAnim = AnimationUtils.loadAnimation(this, R.anim.AnkUIb4);
        this.bottomHideAnim.setAnimationListener(new TingShuFadeOutListener(this));
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Close buttons go to exitWithConfirm, the feedback button opens a report for the current
     * book, and the refresh button reloads the chapter list.
     */
    @OnClick
    public void click(View view) {
        switch (view.getId()) {
            case R.id.JnmYcb:
            case R.id.MkFXcyB:
                exitWithConfirm();
                break;
            case R.id.iYFbXTNTQ78: {
                Analytics.logEvent("read_menu_click", "act", "feedback");
                HearBook book = ((TingShuPresenter) this.presenter).getBook();
                // Without a loaded book, the feedback tap does nothing beyond the analytics event.
                if (book != null) {
                    FeedbackReportActivity.start(this, book._id, String.valueOf(book.getCurrChar()), book.xsName);
                }
                break;
            }
            case R.id.i2ZwuV_: {
                Analytics.logEvent("read_menu_click", "act", "refresh");
                hideMenu();
                // Throws if the loader is not a NetPageLoader; requireNonNull throws if no book
                // has loaded yet, since pageLoader is then null.
                NetPageLoader netPageLoader = (NetPageLoader) this.pageLoader;
                Objects.requireNonNull(netPageLoader);
                AppUtils.showToast(R.string.xKhLFnsqZ);
                // The chapter list is fetched on the io scheduler and delivered on the main
                // thread, so ChapterLoadObserver can touch the views.
                Observable<ChapterListParent> chapterSource = new BookApi().getBookChapters(netPageLoader.book)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                ChapterLoadObserver observer = new ChapterLoadObserver(netPageLoader);
                chapterSource.subscribe(observer);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void setBusy(boolean z) {
        this.chapterLoading = z;
    }

    /**
     * Wires the drawer, the catalog, the bottom settings and the colors, then asks the presenter
     * to load the book from the launch intent.
     */
    @Override
    public void initData() {
        this.loading.setRetryListener(this);
        // On API 28 and later, with the "SUPPORTLH" preference on (default true) and portrait
        // orientation (1), cutout mode 1 (short edges) lets the page extend into the display
        // cutout.
        if (Build.VERSION.SDK_INT >= 28) {
            Objects.requireNonNull(this.readerConfig);
            if (PrefsHolder.getInstance().prefs.getBoolean("SUPPORTLH", true)) {
                Resources resources = getResources();
                if (resources.getConfiguration().orientation == 1) {
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.layoutInDisplayCutoutMode = 1;
                    getWindow().setAttributes(attributes);
                }
            }
        }
        setSupportActionBar(this.toolbar);
        this.leftDrawer.addDrawerListener(new TingShuDrawerListener(this));
        // The drawer header and the count text live inside the drawer layout, so they are looked
        // up from it and not from the activity.
        this.drawerHeader = this.leftDrawer.findViewById(R.id.bpaIqnZlu);
        this.chapterCountText = (TextView) this.leftDrawer.findViewById(R.id.PqUD);
        ((ImageView) this.leftDrawer.findViewById(R.id.h1n)).setOnClickListener(new TingShuClickListener(this, 1));
        ((ImageView) this.leftDrawer.findViewById(R.id.K4ai_ZTn)).setOnClickListener(new TingShuClickListener(this, 2));
        EasyRecyclerView recyclerView = (EasyRecyclerView) this.leftDrawer.findViewById(R.id.cwdVN);
        this.layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(this.layoutManager);
        // The adapter gets this activity both as its context and as its chapter listener.
        this.catlogAdapter = new CatlogAdapter(this, this);
        recyclerView.setAdapter(this.catlogAdapter);
        this.toolbarRoot.setVisibility(0);
        // The loading view stays up until the presenter answers through onBookLoaded,
        // showLoadError or showEmptyState.
        this.loading.showLoading();
        ((TingShuPresenter) this.presenter).loadFromIntent(getIntent());
        LinearLayout linearLayout = this.toolbars;
        Resources resources = getResources();
        // Pads the toolbars by the platform's "status_bar_height" dimension so they sit below the
        // status bar.
        linearLayout.setPadding(0, resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android")), 0, 0);
        this.bottomSetting.setClick(this, this, this);
        ReadStyle readStyle = this.readerConfig;
        // The built style's width field is the value passed as the color, both for the page
        // background and for bgRead.
        ImageInfo buildStyle = readStyle.buildStyle(readStyle.styleIndex, this);
        this.contentPage.setBackground(this.readerConfig.createBackground(this, false, buildStyle.width));
        this.contentPage.setBackground(this.readerConfig.createBackground(this, false, buildStyle.width));
        this.halfSetting.setClickContinue(new TingShuClickListener(this, 0));
        this.bgRead.setBackgroundColor(buildStyle.width);
    }

    /**
     * Pads the optional view with the status bar height kept in AppState; layouts without that
     * view skip it.
     */
    @Override
    public void initWindow() {
        super.initWindow();
        int statusBarHeight = AppState.Companion.getInstance().getStatusBarHeight();
        View findViewById = findViewById(R.id.yM6V);
        if (findViewById != null) {
            findViewById.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    @Override
    public int getBarColorRes() {
        return R.color.JuawtYYkPh;
    }

    /**
     * Picks bar visibility and icon tone from the menu state and the reading style; it runs again
     * whenever the window regains focus.
     */
    @Override
    public void applyStatusBar() {
        super.applyStatusBar();
        // When showNavigation is set, the bottom settings spacer takes the navigation bar height
        // so the menu is not drawn under it.
        if (this.readerConfig.showNavigation) {
            this.statusBarHelper.getBarParams().hideNavigationBar = true;
            if (ImmersionBar.hasNavigationBar(this)) {
                this.bottomSetting.bottomView.getLayoutParams().height = ImmersionBar.getNavigationBarHeight(this);
            }
        } else {
            this.statusBarHelper.getBarParams().hideNavigationBar = false;
        }
        // While the menu is open, both bars are shown and the status icons are dark unless night
        // mode is on.
        if (this.bottomSetting.getVisibility() == View.VISIBLE) {
            if (!AppSettings.isNightMode()) {
                this.statusBarHelper.statusBarDarkFont(true, 0.2f);
            } else {
                this.statusBarHelper.statusBarDarkFont(false, 0.0f);
            }
            this.statusBarHelper.hideBar(BarHide.FLAG_SHOW_BAR);
            updateSystemBars(false);
        } else {
            if (this.readerConfig.statusBarShown) {
                this.statusBarHelper.statusBarDarkFont(true, 0.2f);
            } else {
                this.statusBarHelper.statusBarDarkFont(false, 0.0f);
            }
            // With the menu closed: both flags hide both bars, showStatusBar alone hides the
            // status bar, showNavigation alone hides the navigation bar, and neither shows both.
            if (this.readerConfig.showStatusBar && this.readerConfig.showNavigation) {
                this.statusBarHelper.hideBar(BarHide.FLAG_HIDE_BAR);
            } else if (this.readerConfig.showStatusBar) {
                this.statusBarHelper.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
                updateSystemBars(true);
            } else if (this.readerConfig.showNavigation) {
                this.statusBarHelper.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
            } else {
                this.statusBarHelper.hideBar(BarHide.FLAG_SHOW_BAR);
                updateSystemBars(true);
            }
        }
        // The parameters set above take effect only when init runs, so it has to stay last.
        this.statusBarHelper.init();
    }

    /**
     * Only starts the hide animations for the parts that are visible; this method sets no
     * visibility itself.
     */
    public final void hideMenu() {
        if (this.attrsUI.getVisibility() == View.VISIBLE) {
            if (this.topbar.getVisibility() == View.VISIBLE) {
                this.topbar.startAnimation(this.topbarHideAnim);
            }
            if (this.bottomSetting.getVisibility() == View.VISIBLE) {
                this.bottomSetting.startAnimation(this.bottomHideAnim);
            }
        }
    }

    @Override
    public void showEmptyState() {
        this.loading.setEmptyText(getString(R.string.ZTRH));
        this.loading.showEmpty();
        this.toolbarRoot.setVisibility(0);
    }

    /**
     * Shows all menu parts at once and animates only the bottom settings; the top bar appears
     * without animation.
     */
    public final void showMenu() {
        Analytics.logEvent("read_menu_show");
        this.refreshChar.setEnabled(true);
        this.bottomSetting.setVisibility(View.VISIBLE);
        this.attrsUI.setVisibility(View.VISIBLE);
        this.topbar.setVisibility(View.VISIBLE);
        this.bottomSetting.menuLayout.setVisibility(View.VISIBLE);
        this.bottomSetting.startAnimation(this.bottomShowAnim);
    }

    /**
     * Leaves at once when a chapter load is running or there is nothing to save; otherwise it asks
     * whether to keep the book.
     */
    public final void exitWithConfirm() {
        if (this.chapterLoading || !this.hasUnsavedProgress) {
            finish();
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.messageView.setText(R.string.HbEaXN);
        confirmDialog.subtitleView.setText(R.string.YRxj5qJ1Hmo);
        confirmDialog.showTitle(R.string.RLbl4);
        confirmDialog.setButtonListeners(new FinishListener() {
            @Override
            public void onConfirm() {
                // With 200 or more books already on the shelf, for example exactly 200, the book
                // is not added: a toast is shown and the screen closes.
                if (BookShelf.countOnShelf() >= 200) {
                    AppUtils.showToast(R.string.ZUrHm);
                    TingShuActivity.this.finish();
                    return;
                }
                ArrayList<HearBook> arrayList = new ArrayList<>();
                HearBook book = ((TingShuPresenter) TingShuActivity.this.presenter).getBook();
                PageLoader loader = TingShuActivity.this.pageLoader;
                if (loader != null) {
                    // The loader's chapter index replaces the book's stored chapter; without a
                    // loader, the stored value is kept.
                    book.currChar = loader.chapterIndex;
                }
                // Progress is saved before the book is handed to uploadReadRecords, so the stored
                // position matches the saved shelf entry.
                ArraysKtBase.saveCurrentChapter(book._id, book.currChar);
                arrayList.add(book);
                ((TingShuPresenter) TingShuActivity.this.presenter).uploadReadRecords(arrayList, false);
                ((TingShuPresenter) TingShuActivity.this.presenter).downloadChapters(new TaggedDispatcher(this));
            }

            // Declining closes the screen without saving any progress.
            @Override
            public void cancel() {
                TingShuActivity.this.finish();
            }
        });
        confirmDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.Q2LZ69Jv;
    }

    /**
     * The answer to the add-to-shelf question on leaving; it closes this reader when its work is
     * done.
     */
    public abstract class FinishListener implements ConfirmDialog.ConfirmListener {
        /**
         * Holds the enclosing reader so subclasses can reach it.
         */
        public final TingShuActivity activity = TingShuActivity.this;
    }

    /**
     * Gravity 3 is LEFT, so this closes the catalog drawer on the left edge.
     */
    public void closeLeftDrawer() {
        this.leftDrawer.closeDrawer(3);
    }

    @Override
    public void onClick(View view) {
        // The retry button on the loading view reloads the book from the intent that opened it.
        if (view.getId() == R.id.rUpk) {
            this.toolbarRoot.setVisibility(0);
            this.loading.showLoading();
            ((TingShuPresenter) this.presenter).loadFromIntent(getIntent());
        }
    }

    /**
     * Flag 128 is FLAG_KEEP_SCREEN_ON, and it is cleared again in onDestroy. Brightness, page size
     * and background are set up before super.onCreate runs.
     */
    @Override
    public void onCreate(Bundle bundle) {
        getWindow().addFlags(128);
        applyThemeMode(Boolean.FALSE);
        this.serverPageSize = PrefsHolder.getInstance().prefs.getInt("SERVERPAGE", 25);
        this.readerConfig.loadBackground();
        super.onCreate(bundle);
        // After a process restore, onRestoreInstanceState later sets the saved book and calls load
        // again.
        if (((TingShuPresenter) this.presenter).getBook() == null) {
            ((TingShuPresenter) this.presenter).load();
        }
        setLightStatusBar(true);
        handleBackgroundState();
        setLightStatusBar(true);
        loadBannerAd();
        handleNotificationIntent(getIntent());
    }

    /**
     * Saves the position of shelf books, then cuts every link from the loader back to this
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(128);
        TPBanner tPBanner = this.adBanner;
        if (tPBanner != null) {
            tPBanner.onDestroy();
        }
        if (this.pageLoader != null) {
            if (this.presenter != null) {
                HearBook book = ((TingShuPresenter) this.presenter).getBook();
                if (book != null && BookShelf.isOnShelf(book._id)) {
                    // A chained assignment: the loader's chapter index goes into both the book and
                    // the local variable.
                    int currChar = book.currChar = this.pageLoader.chapterIndex;
                    ArraysKtBase.saveCurrentChapter(book._id, currChar);
                    // The whole shelf is uploaded, not only this book, after its status is saved.
                    BookShelf.saveShelfStatus(book, Boolean.TRUE);
                    ((TingShuPresenter) this.presenter).uploadReadRecords(BookShelf.getShelfBooks(), false);
                }
            }
            NetPageLoader netPageLoader = (NetPageLoader) this.pageLoader;
            // Disposing the pending subscription stops a chapter fetch from calling back into a
            // destroyed screen.
            Disposable disposable = netPageLoader.disposable;
            if (disposable != null) {
                disposable.dispose();
                netPageLoader.disposable = null;
            }
            netPageLoader.chapterListLoaded = false;
            // The loader's three callbacks are cleared and its executor shut down, so no queued
            // work reaches this activity afterwards.
            netPageLoader.chapterListener().callback = null;
            netPageLoader.pageListener().callback = null;
            netPageLoader.stateListener().callback = null;
            netPageLoader.executor.shutdown();
            this.pageLoader = null;
        }
        // Other screens listening on the default EventBus are told the shelf may have changed.
        EventBus.getDefault().post(new ShelfUpdateEvent());
    }

    /**
     * Back (4) is handled in priority order: open drawer, then audio dialog, then settings dialog,
     * then exit. Menu (82) toggles the overlay.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == 4) {
            Dialog hearDialog;
            Dialog settingDialog;
            if (this.leftDrawer != null && this.leftDrawer.isDrawerOpen(3)) {
                closeLeftDrawer();
                return true;
            } else if ((hearDialog = HearDialogManager.getInstance().dialog) != null && hearDialog.isShowing()) {
                finish();
                return true;
            } else if (this.bottomSetting.getVisibility() == View.VISIBLE && (settingDialog = this.bottomSetting.dialog) != null && settingDialog.isShowing()) {
                hideMenu();
                return true;
            } else if (this.attrsUI.getVisibility() == View.VISIBLE) {
                exitWithConfirm();
                return true;
            } else {
                exitWithConfirm();
                return true;
            }
        } else if (i == 82) {
            if (this.attrsUI.getVisibility() == View.VISIBLE) {
                hideMenu();
            } else {
                showMenu();
            }
            return true;
        }
        // The keys below act only while the menu overlay is hidden; each handled key returns true,
        // which consumes it.
        if (this.attrsUI.getVisibility() != View.VISIBLE) {
            // Volume keys turn pages when that option is on
            boolean skipByVoice = this.readerConfig.skipByVoice;
            // Volume down (25) moves to the next page and keeps the system volume unchanged.
            if (skipByVoice && i == 25) {
                PageLoader loader = this.pageLoader;
                if (loader != null) {
                    loader.autoNextPage();
                }
                return true;
            }
            if (skipByVoice && i == 24) {
                PageLoader loader = this.pageLoader;
                if (loader != null) {
                    Objects.requireNonNull(loader);
                    // Throttles backward flips to one per 300 ms. With lastFlipTime 1000 and now
                    // 1250, the gap of 250 is ignored but the key is still consumed; at 1301 the
                    // page flips.
                    if (System.currentTimeMillis() - loader.lastFlipTime > 300L) {
                        ContentPage pageView = loader.pageView;
                        BaseAnimation animation = pageView.pageAnimation;
                        // Scroll mode scrolls back by a page, and other modes play the page-turn
                        // animation backward.
                        if (animation instanceof ScrollAnimation) {
                            ((ScrollAnimation) animation).startScroll(BaseAnimation.Direction.PREV);
                        } else {
                            pageView.startPageAnim(BaseAnimation.Direction.PREV);
                        }
                        loader.lastFlipTime = System.currentTimeMillis();
                    }
                }
                return true;
            }
            // Space (62) is handled even when volume paging is off.
            if (i == 62) {
                runOnUiThread(new TaskRunnable(this));
                return true;
            }
        }
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Consumes the matching key-up of the volume keys that onKeyDown turned into page flips, so
     * the system does not act on them.
     */
    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        if (this.attrsUI.getVisibility() != View.VISIBLE && this.readerConfig.skipByVoice && (i == 25 || i == 24)) {
            return true;
        }
        return super.onKeyUp(i, keyEvent);
    }

    /**
     * A tap from the notification only logs and keeps the current book. Any other intent resets
     * the position and reloads; the banner is reloaded in both cases.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent counts as not coming from the notification.
        boolean notificationFrom = intent != null ? intent.getBooleanExtra("NOTIFICATION_FROM", false) : false;
        handleNotificationIntent(intent);
        if (!notificationFrom && this.loading != null && this.presenter != null) {
            this.currentChapter = 0;
            this.currentPage = 0;
            this.pageOffset = 0;
            this.hasUnsavedProgress = false;
            if (this.pageLoader != null) {
                this.pageLoader.resetState();
            }
            this.initialLoad = false;
            PageLoader loader = this.pageLoader;
            if (loader != null) {
                // The loader is moved to chapter 0, page 0 before the new book's data arrives.
                loader.openPosition(0, 0);
            }
            this.loading.showLoading();
            // Kept as the screen's intent, so that a retry reloads this book.
            setIntent(intent);
            ((TingShuPresenter) this.presenter).loadFromIntent(intent);
            setLightStatusBar(true);
            handleBackgroundState();
        }
        loadBannerAd();
    }

    /**
     * Pairs with onResume: the time spent since resuming is added to the reading totals.
     */
    @Override
    public void onPause() {
        super.onPause();
        saveReadTime();
    }

    /**
     * The parcelled book saved under "KEYBOOK" replaces the presenter's book and is reloaded.
     */
    @Override
    public void onRestoreInstanceState(@NonNull Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        HearBook book = (HearBook) bundle.getParcelable("KEYBOOK");
        if (book != null && this.presenter != null) {
            ((TingShuPresenter) this.presenter).setBook(book);
            ((TingShuPresenter) this.presenter).load();
        }
    }

    /**
     * On the first resume of a new day, today's read time is zeroed and the date is stored under
     * "DATETODAY"; then a new reading span starts.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!AppSettings.isToday()) {
            AppSettings.setTodayRead(0L);
            String today = TimeUtils.getTodayDate();
            PrefsHolder instance = PrefsHolder.getInstance();
            instance.editor.putString("DATETODAY", today);
            instance.editor.commit();
        }
        this.lastResumeTime = System.currentTimeMillis();
    }

    /**
     * The book is saved only when one is loaded, so a restore can skip a null book.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (((TingShuPresenter) this.presenter).getBook() != null) {
            bundle.putParcelable("KEYBOOK", ((TingShuPresenter) this.presenter).getBook());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z) {
            applyStatusBar();
        }
    }

    /**
     * Both steps read needsRefresh: the current page is redrawn when a loader exists, and the
     * service gets the "exit" command.
     */
    public final void handleBackgroundState() {
        AppState.Companion stateHolder = AppState.Companion;
        if (stateHolder.getInstance().needsRefresh) {
            PageLoader loader = this.pageLoader;
            if (loader != null) {
                loader.refreshPage();
            }
        }
        if (stateHolder.getInstance().needsRefresh) {
            HearService.Companion.startService(this, "exit");
        }
    }

    /**
     * Nothing happens once the screen is finishing or destroyed. Each call builds a new banner,
     * replaces the container's children and loads the unit named by a string resource.
     */
    public final void loadBannerAd() {
        if (!isFinishing() && !isDestroyed()) {
            String string = getString(R.string.JdFs);
            this.adBanner = new TPBanner(this);
            this.banner.removeAllViews();
            this.banner.addView(this.adBanner);
            this.adBanner.setAdListener(new BannerAdListener() {
                @Override
                public void onAdClicked(TPAdInfo info) {
                    super.onAdClicked(info);
                    Analytics.logEvent("mob_banner_read_click", "mob_id", info.adSourceId, "type", info.adSourceName);
                    // A banner click also records a show time on the interstitial manager.
                    InterstitialAdManager.getInstance().recordShowTime();
                }

                @Override
                public void onAdImpression(TPAdInfo info) {
                    super.onAdImpression(info);
                    String adSourceName = info.adSourceName;
                    Analytics.logEvent("mob_banner_read_show", "mob_id", info.adSourceId, "type", adSourceName);
                }

                @Override
                public void onAdLoadFailed(TPAdError error) {
                    super.onAdLoadFailed(error);
                    if (error != null) {
                        // The error message is logged with a "fail-" prefix, so "timeout" is sent
                        // as "fail-timeout".
                        Analytics.logEvent("mob_banner_read_load", "err_code", String.valueOf(error.getErrorCode()), "callback", new StringBuilder("fail-").append(error.getErrorMsg()).toString());
                        error.getErrorMsg();
                    }
                }

                @Override
                public void onAdLoaded(TPAdInfo info) {
                    super.onAdLoaded(info);
                    // The banner is made visible only if the screen is still alive when the ad
                    // arrives.
                    if (!TingShuActivity.this.isFinishing() && !TingShuActivity.this.isDestroyed()) {
                        Analytics.logEvent("mob_banner_read_load", "mob_id", info.adSourceId, "callback", "done", "type", info.adSourceName);
                        TingShuActivity.this.adBanner.setVisibility(View.VISIBLE);
                    }
                }
            });
            this.adBanner.loadAd(string);
        }
    }

    /**
     * NetPageLoader reads this list through its host in onBookLoaded to decide whether to fetch
     * chapters.
     */
    public List<BookChapter> getChapterList() {
        return ((TingShuPresenter) this.presenter).getChapters();
    }

    /**
     * A non-null book replaces the presenter's book before the catalog and the sizes are updated.
     */
    public void onChaptersLoaded(List<BookChapter> chapterList, HearBook book) {
        if (book != null) {
            ((TingShuPresenter) this.presenter).setBook(book);
        }
        this.catlogAdapter.setData(((TingShuPresenter) this.presenter).getBook(), chapterList);
        ((TingShuPresenter) this.presenter).setChapters(chapterList);
        ((TingShuPresenter) this.presenter).getBook().setRealSize(chapterList.size());
        ((TingShuPresenter) this.presenter).getBook().setCurrChaName(chapterList.get(((TingShuPresenter) this.presenter).getBook().getCurrChar()).getDurChapterName());
        ((TingShuPresenter) this.presenter).cacheChapters();
    }

    /**
     * A true value turns fitsSystemWindows off so content runs under the bars. The navigation
     * color mode is forced to 0 while the menu is open, and 0 changes only that setting.
     */
    public final void updateSystemBars(boolean z) {
        if (z) {
            this.statusBarHelper.getBarParams().fits = false;
        } else {
            this.statusBarHelper.getBarParams().fits = true;
        }
        int i = this.readerConfig.navigationColor;
        if (this.bottomSetting.getVisibility() == View.VISIBLE) {
            i = 0;
        }
        switch (i) {
            // Mode 1 uses light icons on one fixed color, mode 2 dark icons on another, and mode 3
            // follows statusBarShown on the style's background color; other values change nothing.
            case 1:
                this.statusBarHelper.navigationBarDarkIcon(false, 0.2f);
                this.statusBarHelper.navigationBarColorInt(ContextCompat.getColor(this, R.color.QmDOmftH));
                return;
            case 2:
                this.statusBarHelper.navigationBarDarkIcon(true, 0.2f);
                this.statusBarHelper.navigationBarColorInt(ContextCompat.getColor(this, R.color.M25sAo));
                return;
            case 3:
                this.statusBarHelper.navigationBarDarkIcon(this.readerConfig.statusBarShown, 0.2f);
                this.statusBarHelper.navigationBarColorInt(this.readerConfig.backgroundColor);
                return;
            default:
                return;
        }
    }

    /**
     * The flag is ignored; any failure shows the same error view as showLoadError.
     */
    @Override
    public void onLoadFailed(boolean z) {
        this.loading.showError();
        this.toolbarRoot.setVisibility(0);
    }

    /**
     * A null argument throws NullPointerException on unboxing. When true, the stored "FOLLOWSYS"
     * setting is flipped and brightness is chosen from the new value.
     */
    public final void applyThemeMode(Boolean flipFollowSystem) {
        int brightness;
        if (flipFollowSystem) {
            // The new value is the opposite of the current one; true means the system brightness,
            // or the night level in night mode.
            boolean followSystem = !this.readerConfig.isFollowSystem();
            Objects.requireNonNull(this.readerConfig);
            PrefsHolder instance = PrefsHolder.getInstance();
            instance.editor.putBoolean("FOLLOWSYS", followSystem);
            instance.editor.commit();
            if (followSystem) {
                if (!AppSettings.isNightMode()) {
                    brightness = ActivityTracker.getSystemBrightness(this);
                } else {
                    brightness = ActivityTracker.NIGHT_LEVEL;
                }
            } else {
                brightness = this.readerConfig.getScreenBrightness();
            }
        } else {
            brightness = this.readerConfig.getScreenBrightness();
        }
        // Follow-system mode always wins: the system brightness by day, 5 at night.
        if (this.readerConfig.isFollowSystem()) {
            if (!AppSettings.isNightMode()) {
                brightness = ActivityTracker.getSystemBrightness(this);
            } else {
                brightness = ActivityTracker.NIGHT_LEVEL;
            }
        }
        // Applies the chosen level to this window.
        ActivityTracker.setBrightness(brightness, this, "");
    }

    /**
     * Builds the page loader once per ContentPage, opens the book, then fills the catalog and
     * hides the loading view.
     */
    @Override
    public void onBookLoaded(HearBook book, List<BookChapter> chapterList) {
        ((TingShuPresenter) this.presenter).setBook(book);
        this.refreshChar.setEnabled(true);
        ContentPage contentPage = this.contentPage;
        HearBook book2 = ((TingShuPresenter) this.presenter).getBook();
        contentPage.activity = this;
        // pageColor receives the status bar height.
        contentPage.pageColor = ImmersionBar.getStatusBarHeight(this);
        if (contentPage.loader == null) {
            contentPage.loader = new NetPageLoader(contentPage, book2, this);
            int i = contentPage.savedChapter;
            // A saved position is restored only if chapter or page is nonzero: (0,0) is skipped,
            // (0,3) is restored.
            if (!(i == 0 && contentPage.savedPage == 0)) {
                contentPage.loader.restore(i, contentPage.savedPage);
            }
        }
        // Taken from the page so a loader made earlier is reused, and then given the presenter's
        // current book.
        this.pageLoader = contentPage.loader;
        PageLoader pageLoader = this.pageLoader;
        pageLoader.book = ((TingShuPresenter) this.presenter).getBook();
        this.contentPage.setTouchListener(new TingShuPageListener(this));
        NetPageLoader netPageLoader = (NetPageLoader) this.pageLoader;
        Objects.requireNonNull(netPageLoader);
        try {
            // An already loaded chapter list opens the book at its stored chapter and page right
            // away; an empty one starts a fetch, and PageLoadConsumer continues on the main
            // thread.
            if (!((TingShuActivity) netPageLoader.host).getChapterList().isEmpty()) {
                netPageLoader.chapterListLoaded = true;
                netPageLoader.book.realSize = ((TingShuActivity) netPageLoader.host).getChapterList().size();
                netPageLoader.openPosition(netPageLoader.book.getCurrChar(), netPageLoader.book.getCurrPage());
            } else {
                new BookApi().getBookChapters(netPageLoader.book)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PageLoadConsumer(netPageLoader));
            }
        } catch (Exception e) {
        }
        this.catlogAdapter.setData(book, chapterList);
        // Fills the chapter count into the format string, for example 120 for a list of 120
        // chapters.
        this.chapterCountText.setText(String.format(getString(R.string.BHHKGixM5s), Integer.valueOf(chapterList.size())));
        this.tvTitle.setText(book.xsName);
        scrollCatalogToCurrent();
        // The guide appears only on the first book ever opened, because "STARTREAD" is written
        // false at once.
        if (PrefsHolder.getInstance().prefs.getBoolean("STARTREAD", true)) {
            Analytics.logEvent("read_first_show");
            this.tingShuGuide.setCallback(new TaggedDispatcher(this));
            this.tingShuGuide.setVisibility(0);
            PrefsHolder instance = PrefsHolder.getInstance();
            instance.editor.putBoolean("STARTREAD", false);
            instance.editor.commit();
        }
        this.loading.showContent();
        // 8 is View.GONE; the root toolbar is needed only while loading or on error.
        this.toolbarRoot.setVisibility(8);
        int currChar = ((TingShuPresenter) this.presenter).getBook().currChar;
        ((TingShuPresenter) this.presenter).preloadChapters(currChar, false);
    }

    /**
     * With a resume at 10000 ms and a pause at 70000 ms, 60000 is added to today's total and to
     * "ALLREAD". The start is then reset so a second call does not count the span twice.
     */
    public final void saveReadTime() {
        long readTime = System.currentTimeMillis() - this.lastResumeTime;
        AppSettings.setTodayRead(AppSettings.getTodayRead() + readTime);
        long allRead = PrefsHolder.getInstance().prefs.getLong("ALLREAD", 0L) + readTime;
        PrefsHolder instance = PrefsHolder.getInstance();
        instance.editor.putLong("ALLREAD", allRead);
        instance.editor.commit();
        this.lastResumeTime = System.currentTimeMillis();
    }

    /**
     * Marks the current chapter in the adapter, scrolls it to the top of the drawer, then redraws
     * all rows.
     */
    public final void scrollCatalogToCurrent() {
        HearBook book = ((TingShuPresenter) this.presenter).getBook();
        if (book != null && this.catlogAdapter != null) {
            int currChar = book.getCurrChar();
            this.catlogAdapter.currentIndex = currChar;
            this.catlogAdapter.notifyItemChanged(currChar, Integer.valueOf(0));
            this.layoutManager.scrollToPositionWithOffset(currChar, 0);
            this.catlogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops loading, reapplies the reading settings, and reopens the same chapter and page so the
     * new layout takes effect.
     */
    public void refreshPage() {
        PageLoader pageLoader = this.pageLoader;
        if (pageLoader != null) {
            pageLoader.stopLoading();
            pageLoader.reloadSettings();
            pageLoader.openPosition(pageLoader.chapterIndex, pageLoader.pageIndex);
        }
    }

    /**
     * Only logs; what the caller does next depends on the same "NOTIFICATION_FROM" extra.
     */
    public final void handleNotificationIntent(Intent intent) {
        if (intent != null && intent.getBooleanExtra("NOTIFICATION_FROM", false)) {
            Analytics.logEvent("notbar_audio_click", "act", "open");
        }
    }
}
