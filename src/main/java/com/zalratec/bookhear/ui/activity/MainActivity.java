/*
 * Runs the app's home screen: a two-page pager with custom tabs, a night-mode overlay, and a play
 * button whose cover spins while audio plays. onCreate does one-time startup work, including
 * caching screen metrics, unpacking bundled assets, deciding whether to show a rating prompt,
 * showing dialogs, starting a timer and binding a service. Notification intents come in through
 * onCreate and onNewIntent; a type-2 intent sets pendingRestart, which onResume acts on. Playback
 * and mode changes arrive over EventBus, registered in onCreate and unregistered in onDestroy.
 */
package com.zalratec.bookhear.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import b2.TimerHelper;

import butterknife.BindView;
import butterknife.OnClick;

import c0.StartupTask;

import app.ui.listeners.MainPageListener;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.MajorPageAdapter;
import com.zalratec.bookhear.base.BaseActivity;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.config.ConfigData;
import com.zalratec.bookhear.beans.hear.HearBean;
import com.zalratec.bookhear.hearing.TTSBDUtil;
import com.zalratec.bookhear.ui.fragment.HearingFragment;
import com.zalratec.bookhear.ui.fragment.IHearFragment;
import com.zalratec.bookhear.utils.AppUtils;
import com.zalratec.bookhear.utils.PhoneStateUtil;

import app.common.AppPaths;
import app.util.ImageLoader;
import app.store.PathDecoder;
import e2.ScreenSize;
import app.util.BackgroundRunner;

import f1.ServiceManager;

import g1.RatingSubmitListener;

import mvp.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import app.dispatch.TaggedDispatcher;

import com.zalratec.bookhear.hearing.HearDialog;
import app.dialog.DeleteAppDialog;
import app.dialog.AppUpdateDialog;
import app.dialog.ClickDispatcher;
import app.dialog.RatingDialog;

import config.NightModeEvent;
import config.EventMessage;
import o1.ResumeEvent;
import event.DownloadPageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.audio.player.HearDialogManager;
import app.audio.player.TtsInitTask;

import app.player.AppSettings;
import app.player.AppState;
import app.player.PrefsHolder;

import app.dispatch2.TaskRunnable;

import app.viewability.session.AppContextHolder;

import y1.AppSingleton;

import app.store.Analytics;

public class MainActivity extends BaseActivity<BasePresenter> implements RatingDialog.RatingListener {
    public static final int DEFAULT_TAB = 0;
    /**
     * Created lazily in onCreate and started on every onCreate.
     */
    public TimerHelper timerHelper;

    @Override
    public void initData() {
        // Gets the TTS singleton, initialises AppSingleton with this activity and the tag
        // "activity", then hands TtsInitTask to BackgroundRunner with both.
        TTSBDUtil util = TTSBDUtil.Companion.getInstance();
        AppSingleton.init(this, "activity");
        BackgroundRunner.execute(new TtsInitTask(util, this));
    }

    @OnClick
    public void click(View v) {
        // night_view flips the stored mode, refreshes the overlay, then posts NightModeEvent so
        // other subscribers can react. play_layout opens the player for the current book, or shows
        // a toast when there is none.
        switch (v.getId()) {
            case R.id.night_view:
                AppSettings.setNightMode(!AppSettings.isNightMode());
                updateNightView();
                EventBus.getDefault().post(new NightModeEvent());
                break;
            case R.id.play_layout:
                HearBean hearBean = AppState.Companion.getInstance().loadCurrentBean();
                if (hearBean == null) {
                    AppUtils.showToast(R.string.csHThsYS);
                } else {
                    playBook(hearBean.getBook());
                }
                // Logged whether or not a current book was found.
                Analytics.logEvent("home_click_audio");
                break;
        }
    }

    @Override
    public void initView() {
        // Fragments, titles and MajorPageAdapter.tabIcons are matched by index, so adding a page
        // needs a title and an icon at the same position.
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new HearingFragment());
        list.add(new IHearFragment());
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.RbWPv));
        titles.add(getString(R.string.FIS));
        pagerAdapter = new MajorPageAdapter(getSupportFragmentManager(), list, titles, this);
        mainPager.setAdapter(pagerAdapter);
        mainTab.setupWithViewPager(mainPager);
        for (int index = 0; index < mainTab.getTabCount(); index++) {
            TabLayout.Tab tab = mainTab.getTabAt(index);
            if (tab != null) {
                // Each tab gets its own inflated custom view, built with no parent. When the
                // alternate title is visible it is hidden and the main title shown instead.
                View tabView = LayoutInflater.from(pagerAdapter.context).inflate(R.layout.kDcK8op78C, null);
                ImageView tabIcon = (ImageView) tabView.findViewById(R.id.vYrBTz);
                TextView tabTitle = (TextView) tabView.findViewById(R.id.D6oX3W);
                TextView altTitle = (TextView) tabView.findViewById(R.id.EHujGv);
                if (altTitle.getVisibility() == View.VISIBLE) {
                    altTitle.setVisibility(View.GONE);
                    tabTitle.setVisibility(View.VISIBLE);
                }
                tabIcon.setSelected(true);
                tabIcon.setImageResource(MajorPageAdapter.tabIcons[index]);
                tabTitle.setText(pagerAdapter.titles.get(index));
                tab.setCustomView(tabView);
                // select() runs for every tab, so the last tab in the loop is the selected one
                // when the loop ends; the pager is set to item 0 afterwards.
                tab.select();
            }
        }
        // With two pages, a limit of 2 keeps both fragments alive while the user swipes.
        mainPager.setOffscreenPageLimit(2);
        mainPager.setCurrentItem(0);
        mainPager.addOnPageChangeListener(new MainPageListener(this));
        updateNightView();
    }

    /**
     * paused must not be null, because unboxing a null Boolean throws. true stops the cover spin
     * and shows the play icon. false starts coverAnimation, which onCreate loads, hides the icon
     * and reloads the current book's cover.
     */
    public final void updatePlayState(Boolean paused) {
        if (paused) {
            mainCover.clearAnimation();
            playIcon.setVisibility(View.VISIBLE);
        } else {
            mainCover.startAnimation(coverAnimation);
            playIcon.setVisibility(View.INVISIBLE);
            HearBean hearBean = AppState.Companion.getInstance().loadCurrentBean();
            if (hearBean != null)
                ImageLoader.load(hearBean.getBook().getXsCover(), mainCover);
        }
    }

    public final void handleNotificationIntent(Intent intent) {
        // A missing extra reads as -1, which matches neither branch and is ignored.
        int type = intent.getIntExtra("NOTIFICATION_TYPE", -1);
        // Type 1 moves to the second page, posts DownloadPageEvent and closes the player dialog.
        // If the pager is still null, type 1 does nothing.
        if (type == 1) {
            if (mainPager != null) {
                mainPager.setCurrentItem(1);
                EventBus.getDefault().post(new DownloadPageEvent());
                HearDialogManager.getInstance().dismissDialog();
                return;
            }
        }
        // Type 2 only sets the flag; onResume does the work.
        if (type == 2)
            pendingRestart = true;
    }

    /**
     * Set in initView; recreate reads its fragments list.
     */
    public MajorPageAdapter pagerAdapter;
    /**
     * Holds the dialog from HearDialogManager, refreshed in updateCollect before each check.
     */
    public HearDialog hearDialog;

    @BindView(R.id.main_pager)
    public ViewPager mainPager;

    @BindView(R.id.play_icon)
    public ImageView playIcon;

    @BindView(R.id.main_tab)
    public TabLayout mainTab;

    @BindView(R.id.main_cover)
    public ImageView mainCover;

    @BindView(R.id.night_view)
    public ImageView nightView;

    public Animation coverAnimation;

    /**
     * Created once per activity instance, then shown on every onCreate.
     */
    public DeleteAppDialog oldUserDialog;

    @Override
    public BasePresenter createPresenter() {
        // No presenter is supplied to the base class.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.q5He;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back sends the user to the home screen and leaves this activity
        // in place instead of finishing it.
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_HOME);
        startActivity(main);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Shows a long toast (1 is Toast.LENGTH_LONG) with a fixed message before the base class
        // sets up the activity.
        Toast.makeText(this, "\u66f4\u591a\u514d\u8d39\u8f6f\u4ef6\u5206\u4eab soft-share.example \u4ec5\u9650\u7528\u4e8e\u5b66\u4e60\u548c\u7814\u7a76\u76ee\u7684\uff1b\u4e0d\u5f97\u5c06\u4e0a\u8ff0\u5185\u5bb9\u7528\u4e8e\u5546\u4e1a\u6216\u8005\u975e\u6cd5\u7528\u9014\uff01\u5982\u9700\u4f53\u9a8c\u66f4\u591a\u4e50\u8da3\uff0c\u8bf7\u652f\u6301\u6b63\u7248\uFF01", 1).show();
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // Starts true, and each failed check in the rating gate below clears it.
        boolean isRatingDialogShown = true;
        ImmersionBar.with(this).transparentStatusBar().init();

        coverAnimation = AnimationUtils.loadAnimation(this, R.anim.lX5oPgo);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator makes the cover spin at a constant speed.
        coverAnimation.setInterpolator(lin);

        handleNotificationIntent(getIntent());

        // Cache the screen size once
        if (ScreenSize.width == -1) {
            // -1 marks the cached size as unset. Width and height are first taken from the
            // resource metrics, then overwritten by the default display's metrics.
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            float density = displayMetrics.density;
            ScreenSize.width = displayMetrics.widthPixels;
            ScreenSize.height = displayMetrics.heightPixels;
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            ScreenSize.width = displayMetrics.widthPixels;
            ScreenSize.height = displayMetrics.heightPixels;
            View content = getWindow().findViewById(android.R.id.content);
            content.getWidth();
            content.getHeight();
            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                getResources().getDimensionPixelSize(identifier);
            }
        }

        AppContextHolder appHolder = AppContextHolder.instance;
        Context context = getApplicationContext();
        // Only the first caller stores a context, and it stores the application context rather
        // than the activity.
        if (appHolder.context == null) {
            appHolder.context = context;
        }

        // Unpack the bundled background music on first start
        try {
            // A marker file in the cache directory decides whether bgm1.zip is unpacked. Any
            // failure is swallowed so startup goes on, and the unzip is tried again on a later
            // start while the marker is still absent.
            File file = new File(AppPaths.cachePath + "1690732800");
            if (!file.exists()) {
                AppUtils.unzipFromAssets(context, "bgm1.zip", AppPaths.cachePath);
            }
        } catch (Exception e) {
            String fileNotFoundException = e.getMessage();
        }

        // Double-checked locking creates the instance only if nothing has set it yet.
        if (AppSingleton.instance == null) {
            synchronized (AppSingleton.class) {
                if (AppSingleton.instance == null) {
                    AppSingleton.instance = new AppSingleton(0);
                }
            }
        }
        Objects.requireNonNull(AppSingleton.instance);

        // Ask for a Play Store rating once the app has been in use for a while
        if (PrefsHolder.getInstance().prefs.getBoolean("GP_RATE_SWITCH", true)
                && PathDecoder.INSTANCE.isPackageInstalled(this, "com.android.vending")
                && !PrefsHolder.getInstance().prefs.getBoolean("HASREATING", false)) {
            // All of these must pass: the switch is on, com.android.vending is installed, the user
            // has not rated, there have been more than 3 starts, the config is null or has v_code
            // at most 521240, and APPTIME is at least 86400000 ms (one day) old. A missing APPTIME
            // defaults to now, so it fails. Example: APPTIME two days ago and the last prompt one
            // day ago pass the day check but fail the 259200000 ms (three-day) check, so no dialog
            // appears.
            AppSettings.getStartCount();
            if (AppSettings.getStartCount() > 3) {
                ConfigData data = AppSettings.getSyncAppConfig();
                if (data == null || data.app_info.v_code <= 521240) {
                    long now = System.currentTimeMillis();
                    PrefsHolder prefsManager = PrefsHolder.getInstance();
                    long fallbackTime = System.currentTimeMillis();
                    if (now - prefsManager.prefs.getLong("APPTIME", fallbackTime) >= 86400000L) {
                        long lastRatingTime = PrefsHolder.getInstance().prefs.getLong("DATERATIING", 0L);
                        if (lastRatingTime == 0L || System.currentTimeMillis() - lastRatingTime >= 259200000L) {
                            long ratingTime = System.currentTimeMillis();
                            PrefsHolder ratingPrefs = PrefsHolder.getInstance();
                            // Stores the prompt time with a synchronous commit, so the next
                            // three-day check measures from this moment.
                            ratingPrefs.editor.putLong("DATERATIING", ratingTime);
                            ratingPrefs.editor.commit();
                        } else {
                            isRatingDialogShown = false;
                        }
                    } else {
                        isRatingDialogShown = false;
                    }
                } else {
                    isRatingDialogShown = false;
                }
            } else {
                isRatingDialogShown = false;
            }
        } else {
            isRatingDialogShown = false;
        }

        if (isRatingDialogShown) {
            RatingDialog ratingDialog = new RatingDialog(this);
            // The title, rating bar and logo each get their own listener built around this dialog.
            ratingDialog.titleView.setOnClickListener(new RatingSubmitListener(ratingDialog, this));
            ratingDialog.ratingBar.setOnRatingChangeListener(new TaggedDispatcher(ratingDialog));
            ratingDialog.logoImage.setOnClickListener(new ClickDispatcher(ratingDialog));
            ratingDialog.show();
            Analytics.logEvent("pop_good_show");
        }

        if (oldUserDialog == null) {
            oldUserDialog = new DeleteAppDialog(this);
        }
        // Shown on every onCreate, with no gate.
        oldUserDialog.show();
        Analytics.logEvent("pop_old_show");

        trackNotificationClick(getIntent());

        if (timerHelper == null)
            timerHelper = new TimerHelper();
        timerHelper.start();

        BackgroundRunner.execute(StartupTask.INSTANCE);

        // The play icon stays hidden until a current book exists. Otherwise the cover is loaded
        // and the stored paused state sets the spin and the icon.
        HearBean current = AppState.Companion.getInstance().loadCurrentBean();
        if (null == current) {
            playIcon.setVisibility(View.INVISIBLE);
        } else {
            playIcon.setVisibility(View.VISIBLE);
            ImageLoader.load(current.getBook().getXsCover(), mainCover);
            updatePlayState(AppState.Companion.getInstance().getPaused());
        }

        ServiceManager.get().bind(this);
        AppState.Companion.getInstance().getVoiceOptions(true);
        new AppUpdateDialog(this).show();

        PhoneStateUtil.registerMediaSession(this);
    }

    @Override
    public void onDestroy() {
        // Closes the shared player dialog first, then undoes the bus registration made in
        // onCreate.
        HearDialogManager.getInstance().dismissDialog();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles the new intent the same way onCreate handles the launching one.
        handleNotificationIntent(intent);
        trackNotificationClick(intent);
    }

    public boolean pendingRestart;

    @Override
    public void onResume() {
        super.onResume();
        // Posts ResumeEvent on each resume and re-syncs the overlay with the stored night setting.
        EventBus.getDefault().post(new ResumeEvent());
        updateNightView();

        // A pending restart runs only while the activity isn't finishing. It closes the player
        // dialog and posts TaskRunnable on BackgroundRunner's handler after 250 ms.
        if (pendingRestart && !isFinishing()) {
            HearDialogManager.getInstance().dismissDialog();
            int sec = 250;
            BackgroundRunner.handler.postDelayed(new TaskRunnable(this), sec);
        }
    }

    public void playBook(HearBook book) {
        // Opens the shared player for the book with the source tag "main_navigation" and false as
        // the last argument.
        HearDialogManager.getInstance().showAudioPlayer(this, book, "main_navigation", false);
    }

    public void updateNightView() {
        boolean isNight = AppSettings.isNightMode();
        nightView.setVisibility(isNight ? View.VISIBLE : View.GONE);
    }

    /**
     * The pager fragments are removed first, so the recreated activity builds fresh ones in
     * initView instead of restoring the old ones. commitAllowingStateLoss avoids a throw if state
     * has already been saved. Any exception is swallowed so that super.recreate always runs.
     */
    @Override
    public void recreate() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : pagerAdapter.fragments) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
        } catch (Exception ignored) {
        }
        super.recreate();
    }

    /**
     * Reacts to playback state changes posted on the event bus.
     *
     * @param playStateEvent the posted playback event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCollect(EventMessage playStateEvent) {
        // For "pause_0817", code 0 means paused and any other code means playing. For example,
        // code 1 calls updatePlayState(false), which starts the spin.
        switch (playStateEvent.name) {
            case "pause_0817":
                updatePlayState(playStateEvent.code == 0);
                break;
            case "media_bt_change_no_service":
                // Playback is started here only when the player, the one HearDialogManager shows
                // and closes, is not on screen. Otherwise the event is dropped.
                hearDialog = HearDialogManager.getInstance().dialog;
                if (hearDialog != null && hearDialog.isShowing())
                    return;
                HearBean hearBean = AppState.Companion.getInstance().loadCurrentBean();
                if (hearBean == null) {
                    AppUtils.showToast(R.string.csHThsYS);
                } else {
                    playBook(hearBean.getBook());
                }
                break;
        }
    }

    public final void trackNotificationClick(Intent intent) {
        // A null intent is ignored. Both extras are checked on their own, so one intent can log
        // both events.
        if (intent != null) {
            boolean startBarPlay = intent.getBooleanExtra("NOTIFICATION_FROM", false);
            if (startBarPlay) {
                Analytics.logEvent("notbar_audio_click", "act", "open");
            }
            boolean startBarDown = intent.getBooleanExtra("NOTIFICATION_FROM_CHACHE", false);
            if (startBarDown) {
                Analytics.logEvent("notbar_down_click", "act", "open");
            }
        }
    }
}
