/*
 * Builds the bottom settings bar of the listening page from an inflated layout and connects its
 * four buttons to one shared click listener type. The constructors only inflate and find views.
 * setClick must run afterwards to store the activity and callbacks, attach the click listeners,
 * set the theme icon and label from night mode, and create the page settings dialog. A stored
 * boolean preference decides whether the dot indicator shows.
 */
package com.zalratec.bookhear.page.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.ui.activity.TingShuActivity;

import app.dialog.PageSettingDialog;

import app.player.AppSettings;
import app.player.PrefsHolder;

import tracker.ActivityTracker;

import playback.BottomClickListener;

public class BottomSetting extends FrameLayout {
    public View firstButton;
    public View fourthButton;
    public View thirdButton;
    public ImageView secondButton;
    public ImageView themeView;
    public TextView themeText;
    public ImageView dotView;
    public View bottomView;
    public View menuLayout;
    public SettingListener listener;
    public TingShuActivity activity;
    public PageSettingDialog dialog;
    public PageSettingDialog.PageSettingHost settingListener;

    public BottomSetting(Context context) {
        super(context);
        initViews(context);
    }

    public BottomSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BottomSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The layout is inflated into this view, so its root becomes child 0, which is kept as
     * menuLayout.
     */
    public final void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.Slh, this);
        this.firstButton = view.findViewById(R.id.KB3bTKJwO);
        this.thirdButton = view.findViewById(R.id.gUQDAA);
        this.themeView = (ImageView) view.findViewById(R.id.X1_XjMX0Db);
        this.fourthButton = view.findViewById(R.id.uOEMt);
        this.secondButton = (ImageView) view.findViewById(R.id.nCWKuyG);
        this.themeText = (TextView) view.findViewById(R.id.j78tuY4);
        this.dotView = (ImageView) view.findViewById(R.id.FT1);
        this.bottomView = view.findViewById(R.id.PeFlJ4FGN7S);
        this.menuLayout = getChildAt(0);
    }

    /**
     * Call again after night mode changes, since the icon and label are not updated by anything
     * else here.
     */
    public void refreshIcon() {
        boolean isNight = AppSettings.isNightMode();
        // Icon and label both come from one night-mode read so they never disagree.
        this.themeView.setImageResource(isNight ? R.mipmap.WUF1 : R.mipmap.Wn4bMuZO6b);
        this.themeText.setText(isNight ? R.string.wWQ1 : R.string.ikCdo_F_7);
    }

    /**
     * Until this runs the buttons have no listeners and dialog is null. Each call makes a new
     * dialog and replaces the old one.
     */
    public void setClick(TingShuActivity activity, SettingListener settingListener, PageSettingDialog.PageSettingHost pageSettingHost) {
        this.settingListener = pageSettingHost;
        this.listener = settingListener;
        this.activity = activity;
        // Each button gets its own index, 0 to 3, so one listener type can tell which was tapped.
        firstButton.setOnClickListener(new BottomClickListener(this, 0));
        secondButton.setOnClickListener(new BottomClickListener(this, 1));
        thirdButton.setOnClickListener(new BottomClickListener(this, 2));
        fourthButton.setOnClickListener(new BottomClickListener(this, 3));
        refreshIcon();
        Context context1 = getContext();
        dialog = new PageSettingDialog(context1);
        dialog.activity = this.activity;
        dialog.host = this.settingListener;
        // The dialog keeps the system brightness read at setup time.
        dialog.savedMode = ActivityTracker.getSystemBrightness(this.activity);
        // Passing null leaves the bottom view with no click action.
        bottomView.setOnClickListener(null);
        // With the "DOTBEFORE" flag unset, which is the default, the dot takes the second
        // visibility value; once set, the first.
        dotView.setVisibility(PrefsHolder.getInstance().prefs.getBoolean("DOTBEFORE", false) ? 8 : 0);
    }

    public interface SettingListener {
    }
}
