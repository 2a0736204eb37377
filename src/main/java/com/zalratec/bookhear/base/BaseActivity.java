/*
 * Runs one fixed startup sequence for every subclass: apply the language setting, inflate the
 * layout, bind ButterKnife fields, schedule window setup, create and attach the presenter, then
 * call initView and initData. The presenter may be null and is detached in onDestroy; onResume
 * reapplies night mode except for TingShuActivity and refreshes sexMan. Helpers offset a view
 * below the status bar and set the status bar icon style.
 */
package com.zalratec.bookhear.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.zalratec.bookhear.ui.activity.TingShuActivity;

import app.player.ApiConstants;
import app.player.AppSettings;
import app.player.AppState;

import mvp.BasePresenter;
import mvp.BaseView;

import app.dispatch2.TaskRunnable;

import tracker.ActivityTracker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * Refreshed from AppSettings in each onResume as well as in onCreate.
     */
    public boolean sexMan;
    public T presenter;

    public static final int NO_FLAG = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 26, clear the fixed orientation of translucent or floating activities
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            boolean isTranslucentOrFloat = false;
            try {
                // Reflection reads the hidden Window attributes and asks the hidden
                // isTranslucentOrFloating helper; any failure leaves the flag false.
                Field field = Class.forName("com.android.internal.R$styleable").getField("Window");
                int[] o = (int[]) field.get(null);
                final TypedArray ta = obtainStyledAttributes(o);

                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloat = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } catch (Exception e) {
                //ignore
                e.getMessage();
            }
            if (isTranslucentOrFloat) {
                try {
                    Field field2 = Activity.class.getDeclaredField("mActivityInfo");
                    field2.setAccessible(true);
                    ActivityInfo o2 = (ActivityInfo) field2.get(this);
                    // Done before super.onCreate, where Android 8.0 rejects a fixed orientation
                    // for such activities.
                    o2.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        ApiConstants.applyLanguage(this, AppSettings.getLanguage());
        sexMan = AppSettings.isSexMan();
        super.onCreate(savedInstanceState);
        int id = getLayoutId();
        // A non-positive id skips setContentView so the subclass can set its content itself.
        if (id > 0) {
            setContentView(id);
        }
        // Binding to the decor view works whether or not a layout was set above.
        ButterKnife.bind(this, getWindow().getDecorView());
        initWindow();
        // Attached before initView and initData so both can use it.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView();
        initData();
    }

    public abstract int getLayoutId();

    public abstract T createPresenter();

    public abstract void initView();

    public abstract void initData();

    public void initWindow() {
        // Runs on the main thread after onCreate returns; subclasses may override this.
        getWindow().getDecorView().post(new TaskRunnable(this));
    }

    public final void setStatusBarMargin(Integer id) {
        // Only the top margin gets the status bar height and the others are set to zero, so a 72
        // px status bar gives margins (0, 72, 0, 0).
        int margin = AppState.Companion.getInstance().getStatusBarHeight();
        View view = findViewById(id);
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) lp).setMargins(NO_FLAG, margin, NO_FLAG, NO_FLAG);
            } else if (lp instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) lp).setMargins(NO_FLAG, margin, NO_FLAG, NO_FLAG);
            } else if (lp instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) lp).setMargins(NO_FLAG, margin, NO_FLAG, NO_FLAG);
            } else if (lp instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) lp).setMargins(NO_FLAG, margin, NO_FLAG, NO_FLAG);
            }
            // Other LayoutParams types are reapplied unchanged; a missing view is skipped.
            view.setLayoutParams(lp);
        }
    }

    public void setLightStatusBar(boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设置状态栏模式
            if (light) {
                // setSystemUiVisibility replaces every UI flag, so setting the light flag or
                // VISIBLE (zero) clears any other flags; below API 23 nothing changes.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onResume() {
        // The exact class name is compared, so subclasses of TingShuActivity still get night mode;
        // it runs before super.onResume.
        if (!getClass().getName().equals(TingShuActivity.class.getName())) {
            ActivityTracker.applyNightMode(this);
        }
        super.onResume();
        sexMan = AppSettings.isSexMan();
    }
}
