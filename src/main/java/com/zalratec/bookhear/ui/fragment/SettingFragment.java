/*
 * Profile and settings page that shows a short id, the reading totals, and the current role,
 * language and night mode, and handles taps on those rows and on share. Role and language taps
 * open a CheckDialog whose DialogCheckListener handles the choice. Night mode is flipped in
 * AppSettings by a tap, or re-read when a NightModeEvent arrives, then applied to the host
 * activity and to the top activity of ActivityStack. refreshStats runs from initView, onResume and
 * when the page becomes visible. The fragment listens on EventBus from initData until onDestroy.
 */
package com.zalratec.bookhear.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.base.BaseFragment;
import com.zalratec.bookhear.beans.CheckData;
import com.zalratec.bookhear.ui.activity.MainActivity;
import com.zalratec.bookhear.widget.SettingItem;

import d2.DialogCheckListener;

import tracker.ActivityTracker;
import app.store.ActivityStack;
import app.time.TimeUtils;

import mvp.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.dialog.CheckDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import config.NightModeEvent;

import app.player.ApiConstants;
import app.player.ArraysKtBase;
import app.player.AppSettings;
import app.player.PrefsHolder;

import app.network.DeviceIdHolder;

import app.store.Analytics;


public class SettingFragment extends BaseFragment<BasePresenter> {
    @BindView(R.id.YirLiYJcpQ)
    public ImageView userPhoto;
    @BindView(R.id.FQZht)
    public TextView totalRead;
    @BindView(R.id.NKssE)
    public TextView userName;
    @BindView(R.id.C6ru6q77)
    public SettingItem mySex;
    @BindView(R.id.XKbdOV1yFpq)
    public SettingItem myLan;
    @BindView(R.id.tsPP)
    public SettingItem myMode;
    @BindView(R.id.DwDedgLHdi0)
    public TextView todayRead;
    /**
     * Each tap builds a new dialog and stores it here, replacing the previous one.
     */
    public CheckDialog roleDialog;
    public CheckDialog langDialog;

    @OnClick({R.id.C6ru6q77, R.id.XKbdOV1yFpq, R.id.tsPP, R.id.aEq})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.C6ru6q77:
                Analytics.logEvent("home_sy_click", "page_my", "role");
                ArrayList<CheckData> datas = new ArrayList<>();
                // Exactly one entry is checked, and it follows the stored role. DialogCheckListener gets 0
                // here and 1 in the language dialog, which tells the two dialogs apart.
                datas.add(new CheckData(TingShuApp.getStringById(R.string.USbJmlFh), AppSettings.isSexMan()));
                datas.add(new CheckData(TingShuApp.getStringById(R.string.Gms), !AppSettings.isSexMan()));
                roleDialog = new CheckDialog(getContext());
                roleDialog.listener = new DialogCheckListener(this, 0);
                roleDialog.setData(datas);
                roleDialog.titleView.setText(R.string.bCVgO);
                roleDialog.show();
                break;
            case R.id.XKbdOV1yFpq:
                Analytics.logEvent("home_sy_click", "page_my", "lang");
                ArrayList<CheckData> datas1 = new ArrayList<>();
                // The first entry is checked when ApiConstants.isChinese() is true and the second
                // otherwise, so exactly one entry is checked.
                datas1.add(new CheckData(TingShuApp.getStringById(R.string.gHTA), ApiConstants.isChinese()));
                datas1.add(new CheckData(TingShuApp.getStringById(R.string.SAPDBlKTb), !ApiConstants.isChinese()));

                langDialog = new CheckDialog(getContext());
                langDialog.listener = new DialogCheckListener(this, 1);
                langDialog.setData(datas1);
                langDialog.titleView.setText(R.string.hhQXIl);
                langDialog.show();
                break;
            case R.id.tsPP:
                // Passing true flips the stored setting; the event path passes false and only
                // re-reads it.
                toggleNightMode(true);
                break;
            case R.id.aEq:
                Analytics.logEvent("home_sy_click", "page_my", "share");
                Context context = getContext();
                String s = TingShuApp.getStringById(R.string.Bir2P9u);
                // Share text comes from prefs, falling back to the built-in string both when the
                // key is absent and when it holds an empty string.
                String shareContent = PrefsHolder.getInstance().prefs.getString("CONTENTESHARE", s);
                if (TextUtils.isEmpty(shareContent)) {
                    shareContent = TingShuApp.getStringById(R.string.Bir2P9u);
                }

                String contentUrl = ArraysKtBase.localizeIfTraditional(shareContent);
                // The link falls back the same way, to the built-in default when absent or empty.
                String contentUrl1 = PrefsHolder.getInstance().prefs.getString("URLSHARE", "https://play.google.com/store/apps/details?id=com.example.player");
                if (TextUtils.isEmpty(contentUrl1)) {
                    contentUrl1 = "https://play.google.com/store/apps/details?id=com.example.player";
                }
                // The link is appended straight after the text with no separator, and the combined
                // string is also the chooser title.
                String content = new StringBuilder(contentUrl).append(contentUrl1).toString();
                // Any exception, such as one from a null context when the fragment is detached, is
                // printed and dropped, so a failed share leaves the page as it was.
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, content);
                    sendIntent.setType("text/plain");
                    context.startActivity(Intent.createChooser(sendIntent, content));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.NcJPPa;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {

        // Paired with the unregister in onDestroy; while registered, NightModeEvent reaches
        // onChangeNight on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(View view) {
        refreshStats();

        // The device id loses its hyphens, then is cut to six characters and upper-cased; an id of
        // six or fewer characters keeps its case. For example "ab12-cd34" becomes "ab12cd34" and
        // then "AB12CD".
        String id = DeviceIdHolder.getDeviceId().replace("-", "");
        if (id.length() > 6) {
            id = id.substring(0, 6).toUpperCase();
        }
        userName.setText(String.format(getString(R.string.Ghv_kQAkqjJ), id));
        // Avatar, role and language labels are read once here; refreshStats does not redraw them.
        userPhoto.setImageResource(AppSettings.isSexMan() ? R.mipmap.CAHz : R.mipmap.adcgJ);

        String sex = getString(AppSettings.isSexMan() ? R.string.USbJmlFh : R.string.Gms);
        mySex.setEndDesc(sex);
        String lang = getString(ApiConstants.isChinese() ? R.string.gHTA : R.string.SAPDBlKTb);
        myLan.setEndDesc(lang);
    }

    public final void toggleNightMode(Boolean click) {

        if (click) {
            // A tap writes the flipped value back to AppSettings; the other path only reads it, so
            // nightMode matches the stored value either way.
            nightMode = !AppSettings.isNightMode();
            AppSettings.setNightMode(nightMode);
        } else {
            nightMode = AppSettings.isNightMode();
        }
        myMode.setEndDesc(nightMode ? R.string.wWQ1 : R.string.gVPm2fp);
        // Logged on both paths, including a change that arrives through a NightModeEvent.
        Analytics.logEvent("home_sy_click", "page_my", nightMode ? "ri_ye" : "ye_ri");
        // Applied to the host activity first, and a MainActivity host then also redraws its own
        // night views.
        ActivityTracker.applyNightMode(requireActivity());
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateNightView();
        }
        // the most recently added activity on the stack, if any
        ArrayList<WeakReference<Activity>> activities = (ArrayList) ActivityStack.activities;
        // A cleared reference gives null and is skipped, and a MainActivity on top is left to the
        // host path above.
        Activity activity = activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
        if (activity != null && !(activity instanceof MainActivity)) {
            ActivityTracker.applyNightMode(activity);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshStats();
        }
    }

    /**
     * The stats are shown again each time the page comes back, after reading too: its pager
     * resumes only the current page and never calls setUserVisibleHint.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshStats();
    }

    public final void refreshStats() {
        // When AppSettings.isToday() is false, today's time is zeroed and today's date is
        // committed under DATETODAY before anything is shown.
        if (!AppSettings.isToday()) {
            AppSettings.setTodayRead(0L);
            String today = TimeUtils.getTodayDate();
            PrefsHolder prefsHolder = PrefsHolder.getInstance();
            prefsHolder.editor.putString("DATETODAY", today);
            prefsHolder.editor.commit();
        }
        // setUserVisibleHint can run before the view exists, so each view is checked for null.
        if (totalRead != null) {
            String allRead = TimeUtils.DEFAULT;
            // This local shadows the field, hence this.totalRead below. ALLREAD is read as
            // milliseconds: 5,400,000 gives 1 hour; 1,800,000 gives 0 hours and so 30 minutes;
            // 20,000 gives 0 minutes, raised to 1.
            long totalRead = PrefsHolder.getInstance().prefs.getLong("ALLREAD", 0L);
            long total = totalRead / 3600000L;
            if (total <= 0) {
                // under an hour: shown in minutes, at least one
                long total2 = totalRead / 60000L;
                if (total2 < 1) {
                    total2 = 1;
                }
                allRead = total2 + TingShuApp.getStringById(R.string.RxSr2gEqC);
            } else {
                allRead = total + TingShuApp.getStringById(R.string.vq7);
            }
            this.totalRead.setText(getString(R.string.WuxLOSJBxz) + allRead);

        }
        if (todayRead != null) {
            // The first two parts of splitTime's result are joined directly after the label.
            String time[] = TimeUtils.splitTime(AppSettings.getTodayRead());
            todayRead.setText(getString(R.string.GFg1ZmRB1) + time[0] + time[1]);
        }
        // Re-read on every refresh so the mode label follows the stored setting.
        nightMode = AppSettings.isNightMode();
        if (myMode != null) {
            myMode.setEndDesc(nightMode ? R.string.wWQ1 : R.string.gVPm2fp);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeNight(NightModeEvent event) {
        toggleNightMode(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistered after super.onDestroy, ending the registration made in initData.
        EventBus.getDefault().unregister(this);
    }
}
