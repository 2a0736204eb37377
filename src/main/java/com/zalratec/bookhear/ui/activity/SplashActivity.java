/*
 * initView decides the path: with FIRSTSTART unset it shows the guide and waits for click to reach
 * enter, and otherwise it posts toMain on the main-thread handler. initData runs on every start,
 * whichever path is taken. The guide's choices live in sexMan and language and are written to
 * storage only in enter, which then either starts MainActivity directly or waits for the shelf
 * fetch. The handler's callbacks are removed on back and on destroy, and startMainActivity ignores
 * calls once the activity is finishing.
 */
package com.zalratec.bookhear.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.InterstitialAdManager;

import app.hear.presenter.ConfigPresenterImpl;
import app.network.BookApi;
import app.network.DeviceIdHolder;
import app.player.ApiConstants;
import app.player.AppSettings;
import app.player.AppState;
import app.player.PrefsHolder;
import app.store.PathDecoder;
import app.ui.listeners.SplashDataObserver;
import app.ui.listeners.SplashRunnable;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.base.BaseActivity;
import com.zalratec.bookhear.widget.SplashItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The launcher. Every start counts itself and loads the remote config and the delete-app list,
 * which the main screen reads as it opens (it registers the device itself), the interstitial and
 * the background-music list. On the first start it shows the guide: the role and the language are
 * picked, and enter saves them and goes on to the main screen, whose shelf page fetches the new
 * user's shelf. Later starts go on to the main screen after DELAY ms. Back leaves through the
 * interstitial.
 */
public class SplashActivity extends BaseActivity<ConfigPresenterImpl> {
    public static final long DELAY = 1000L;
    public static final String POLICY_URL = "https://support.example/privacy";

    public TextView policy;
    public RelativeLayout splashGuide;
    public SplashItem tvSexBoy;
    public SplashItem tvSexGirl;
    public TextView tvTW;
    public TextView tvCn;

    public boolean sexMan;
    public String language;
    /**
     * Bound to the main looper, so toMain runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SplashRunnable toMain;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public ConfigPresenterImpl createPresenter() {
        return new ConfigPresenterImpl();
    }

    @Override
    public void initView() {
        // The choices start from what is stored: a male role and Traditional Chinese by default.
        sexMan = AppSettings.isSexMan();
        language = AppSettings.getLanguage();
        showChoices();
        // A missing key reads as true, so a fresh install shows the guide; enter stores false.
        if (PrefsHolder.getInstance().prefs.getBoolean("FIRSTSTART", true)) {
            splashGuide.setVisibility(View.VISIBLE);
        } else {
            toMain = new SplashRunnable(this, 1);
            handler.postDelayed(toMain, DELAY);
        }
    }

    @Override
    public void initData() {
        PrefsHolder prefs = PrefsHolder.getInstance();
        // Counted on every start, the first one included; commit() writes synchronously before the
        // loads below begin.
        prefs.editor.putInt("START_COUNT", AppSettings.getStartCount() + 1);
        prefs.editor.commit();
        presenter.loadConfig();
        presenter.loadDeleteAppList();
        InterstitialAdManager.getInstance().loadInterstitial(this);
        AppState.Companion.getInstance().fetchBgMusic();
    }

    /**
     * Each guide choice only updates the fields and redraws the selection; nothing is stored until
     * enter.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.mKKHZ:
                PathDecoder.INSTANCE.openUrl(this, POLICY_URL);
                break;
            case R.id.ntct:
                sexMan = true;
                showChoices();
                break;
            case R.id.vVqzdTfyZ2w:
                sexMan = false;
                showChoices();
                break;
            case R.id.VzIc9Qo9o:
                language = "zh_tw";
                showChoices();
                break;
            case R.id.GcbNCGO4_7:
                language = "zh_cn";
                showChoices();
                break;
            case R.id.rRG7j3YPVy:
                enter();
                break;
        }
    }

    public void showChoices() {
        tvSexBoy.setItemSelected(sexMan);
        tvSexGirl.setItemSelected(!sexMan);
        // Any language other than "zh_cn", null included, selects tvTW.
        tvTW.setSelected(!"zh_cn".equals(language));
        tvCn.setSelected("zh_cn".equals(language));
    }

    /**
     * Saves the choices and the first start. A code that the old app copied to the clipboard
     * (PathDecoder.extractDevCode takes it; this device's own is none) first brings that device's
     * shelf, and the observer goes on to the main screen whether or not the fetch succeeds; without
     * one the main screen opens at once.
     */
    public void enter() {
        // Everything is committed before leaving, so the main screen reads the new role and
        // language and no longer sees a first start.
        AppSettings.setSexMan(sexMan);
        PrefsHolder prefs = PrefsHolder.getInstance();
        prefs.editor.putString("YUYAN", language);
        prefs.editor.putBoolean("FIRSTSTART", false);
        prefs.editor.putLong("APPTIME", System.currentTimeMillis());
        prefs.editor.commit();
        ApiConstants.applyLanguage(this, language);
        ClipData clip = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).getPrimaryClip();
        // A missing clip, or one with no items, gives an empty code; coerceToText turns a non-text
        // item into text first.
        String code = clip == null || clip.getItemCount() == 0 ? ""
                : PathDecoder.INSTANCE.extractDevCode(clip.getItemAt(0).coerceToText(this).toString());
        // Without a code from another device there is nothing to fetch.
        if (code.isEmpty() || code.equals(DeviceIdHolder.getDeviceId())) {
            startMainActivity();
            return;
        }
        new BookApi().getHearRecommend(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SplashDataObserver(this));
    }

    public void startMainActivity() {
        // A call that comes after the activity has started finishing opens nothing.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The pending delayed jump is removed so it cannot open the main screen as well.
        handler.removeCallbacks(toMain);
        new SplashRunnable(this, 0).run();
    }

    @Override
    public void onDestroy() {
        // A null token removes every callback and message on this handler, so nothing posted runs
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
