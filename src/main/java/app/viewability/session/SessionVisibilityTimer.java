/*
 * Records the time of each background-to-foreground change it is told about. While tracking is on,
 * it passes a copy of that time to each tracked session through session.e.b. visible holds the
 * last reported state, so only a false-to-true change counts.
 */
package app.viewability.session;

import java.util.Date;

/**
 * 会话可见性计时器：应用转到前台时记录时间，并在跟踪开启时把该时间交给各个被跟踪会话的状态发布器。
 */
public class SessionVisibilityTimer implements AppLifecycleTracker.StateListener {

    public static SessionVisibilityTimer instance =
            new SessionVisibilityTimer(new AppLifecycleTracker()); // instance of the SessionVisibilityTimer class.

    public boolean visible; // 上次收到的前台状态
    public boolean tracking; // 为 true 时向会话分发时间戳

    /**
     * 最近一次转到前台的时间。
     */
    public Date lastStateChange;
    public y1.b_2 lock = new y1.b_2(4);
    public AppLifecycleTracker lifecycleTracker; // A reference to the app lifecycle tracker

    /**
     * @param tracker 应用程序生命周期跟踪器实例。
     */
    public SessionVisibilityTimer(AppLifecycleTracker tracker) {
        this.lifecycleTracker = tracker;
    }

    /**
     * 前后台状态改变的回调。
     * 如果应用程序从后台转到前台，更新时间戳。
     *
     * @param visible 布尔值，表示应用程序是否在前台
     */
    @Override
    public void onStateChanged(boolean visible) {
        // A repeated true or any false only updates visible; for example, true then true stamps
        // once.
        if (!this.visible && visible) {
            Date now = new Date();
            // If the clock reads the same as or earlier than the stored time, nothing is stamped
            // or sent, yet visible still becomes true.
            if (lastStateChange == null || now.after(lastStateChange)) {
                // 只在时间前进时更新时间戳。
                lastStateChange = now;
                // 仅在跟踪开启时通知会话。
                if (tracking) {
                    AdSessionRegistry sessionRegistry = AdSessionRegistry.instance;
                    for (m0.f_2 session : sessionRegistry.getTrackedSessions()) {
                        // 把时间戳的副本交给每个会话的发布器
                        session.e.b(lastStateChange != null ? (Date) lastStateChange.clone() : null);
                    }
                }
            }
        }
        // 为下次更新当前可见性状态。
        this.visible = visible;
    }
}
