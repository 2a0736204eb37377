/*
 * Specializes the lifecycle tracker for ad sessions. A state change becomes a "setState" bridge
 * call on each registered session, and a focused view on any tracked session counts as foreground.
 */
package app.viewability.session;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * 使用窗口焦点确定可见性的应用程序生命周期跟踪器。
 */
public class FocusAwareLifecycle extends AppLifecycleTracker {

    @SuppressLint("StaticFieldLeak")
    public static FocusAwareLifecycle instance = new FocusAwareLifecycle();

    /**
     * @see AppLifecycleTracker#onAppStateChanged(boolean)
     */
    @Override
    public void onAppStateChanged(boolean foreground) {
        for (m0.f_2 session : AdSessionRegistry.instance.getAllSessions()) {
            // Sessions where session.e.a.get() returns null are skipped; the rest receive
            // "foregrounded" or "backgrounded".
            if (session.e.a.get() != null) {
                String state = foreground ? "foregrounded" : "backgrounded";
                OmidBridge.instance.invokeBridgeMethod(session.e.f(), "setState", state);
            }
        }
    }

    /**
     * @see AppLifecycleTracker#hasFocusedWindow()
     */
    @Override
    public boolean hasFocusedWindow() {
        for (m0.f_2 session : AdSessionRegistry.instance.getTrackedSessions()) {
            View view = session.e();
            if (view != null && view.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }
}
