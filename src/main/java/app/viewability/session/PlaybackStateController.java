/*
 * Switches ViewabilityTimer with the app's foreground state. Coming to the front calls its start,
 * and going to the back removes the pending tickTask from its static handler and clears that
 * handler. getInstance creates one shared instance lazily from two y1.b_2 objects built with 2 and
 * 3.
 */
package app.viewability.session;

import android.os.Handler;

import timer.ViewabilityTimer;
import volume.VolumeChangeListener;
import volume.VolumeController;

/**
 * 随应用前后台切换启动或停止定时处理。
 */
public class PlaybackStateController implements AppLifecycleTracker.StateListener, VolumeChangeListener {

    public final y1.b_2 fastTimer;
    public final y1.b_2 slowTimer;


    public static PlaybackStateController instance;

    public float volume = 0.0f; // 当前的 volume 值
    public VolumeController volumeController; // Internal volume controller reference
    public AdSessionRegistry sessionRegistry;

    /**
     * @param slowTimer 第一个辅助对象
     * @param fastTimer 第二个辅助对象
     */
    public PlaybackStateController(y1.b_2 slowTimer, y1.b_2 fastTimer) {
        this.slowTimer = slowTimer;
        this.fastTimer = fastTimer;
    }

    public static PlaybackStateController getInstance() {
        if (instance == null) {
            y1.b_2 slowTimer = new y1.b_2(2);
            y1.b_2 fastTimer = new y1.b_2(3);
            instance = new PlaybackStateController(fastTimer, slowTimer);
        }
        return instance;
    }


    /////////// AppLifecycleTracker.StateListener method implementation ///////////

    @Override
    public void onStateChanged(boolean foreground) {
        if (foreground) {
            // 前台时启动定时处理。
            ViewabilityTimer.instance.start();
        } else {
            // 后台时移除待执行的回调。
            Handler handler = ViewabilityTimer.handler;
            // With a null handler there is nothing to remove, so a repeated background call skips
            // this block until something sets the handler again.
            if (handler != null) {
                handler.removeCallbacks(ViewabilityTimer.tickTask);
                ViewabilityTimer.handler = null;
            }
        }
    }


}
