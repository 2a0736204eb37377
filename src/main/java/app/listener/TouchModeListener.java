/*
 * Provides shared touch listeners for popups. Each of the three preset instances only records a
 * mode, and onTouch returns false for every mode, so touches always pass on to the view's normal
 * handling.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * 不同布局的点击消息传递拦截监听器
 **/
public final class TouchModeListener implements View.OnTouchListener {
    public static final TouchModeListener COLLECT = new TouchModeListener(0);
    public static final TouchModeListener HEAR = new TouchModeListener(1);
    public static final TouchModeListener NONE = new TouchModeListener(2);

    public final int mode;

    public TouchModeListener(int mode) {
        this.mode = mode;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
