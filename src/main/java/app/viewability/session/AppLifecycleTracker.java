/*
 * Derives one app-wide foreground flag from activity callbacks. The first onActivityStarted marks
 * the app as started. Each onActivityStopped re-reads process importance, combined with
 * hasFocusedWindow, to see whether the app is still in front. Each change calls onAppStateChanged
 * and then the optional listener, but only while notifyEnabled is set; started is updated either
 * way.
 */
package app.viewability.session;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

/**
 * 跟踪应用生命周期状态，在前台与后台之间切换时发出通知。
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {


    /**
     * Only gates notification, so turning this on later does not replay the current state.
     */
    public boolean notifyEnabled;
    public boolean started;
    public StateListener listener;

    /**
     * The base version always reports no focused window, which leaves process importance as the
     * only test.
     */
    public boolean hasFocusedWindow() {
        return false;
    }

    public void onAppStateChanged(boolean foreground) {
        // 在子类中覆盖，这里需要的是一个空方法
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 什么也不做
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // 应用程序已开始。
        if (!started) {
            // Only the false-to-true change notifies; later starts do nothing while started is
            // true.
            started = true;
            // 仅在开启通知时分发。
            if (notifyEnabled) {
                onAppStateChanged(true);
                if (listener != null) {
                    listener.onStateChanged(true);
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // 什么也不做
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // 什么也不做
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // 重新检查前台状态，状态变化时通知。
        boolean foreground = isAppForeground();
        // A stop that leaves the app in front matches the stored state, so nothing is sent.
        if (started != foreground) {
            started = foreground;
            if (notifyEnabled) {
                onAppStateChanged(foreground);
                if (listener != null) {
                    listener.onStateChanged(foreground);
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(
            Activity activity, Bundle outState) {
        // 什么也不做
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // 什么也不做
    }


    /**
     * 应用程序是否在前台：进程的 {@link ActivityManager.RunningAppProcessInfo#importance} 等于
     * IMPORTANCE_FOREGROUND(100)，或 {@link #hasFocusedWindow()} 返回 true。
     *
     * @return {@code true} 如果应用程序处于前台, {@code false} 否则
     */
    public final boolean isAppForeground() {
        ActivityManager.RunningAppProcessInfo appInfo =
                new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appInfo);
        return (appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || hasFocusedWindow());
    }

    /**
     * 定义了一个回调方法，可供{@link AppLifecycleTracker}的使用者实现，以便在状态变化时得到通知。
     */
    public interface StateListener {
        /**
         * 在状态变化时调用，参数表示是否在前台。
         *
         * @param foreground 是否在前台
         */
        void onStateChanged(boolean foreground);
    }


}
