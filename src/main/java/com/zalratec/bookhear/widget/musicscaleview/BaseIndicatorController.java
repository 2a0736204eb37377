/*
 * Holds the animators of an indicator and a weak reference to the view they animate, and starts,
 * cancels or ends all of them together. The owning view fills targetView and animators, then calls
 * applyStatus from its lifecycle callbacks, while drawing code sizes itself against the target
 * through the helpers.
 */
package com.zalratec.bookhear.widget.musicscaleview;

import android.animation.Animator;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @desc: 通用动画操作
 */
public abstract class BaseIndicatorController {

    public List<Animator> animators;
    public WeakReference<View> targetView; // 该View即为目标View


    /**
     * Yields 0 when no target is set or the view has been collected, so callers need no null
     * check.
     */
    public int getTargetHeight(){
        View target =getTarget();
        return target!=null?target.getHeight():0;
    }



    public View getTarget(){
        //返回目标View，未设置或已回收时为null
        return targetView != null ? targetView.get() : null;
    }

    //根据当前状态进行对应的操作
    public void applyStatus(AnimStatus status) {
        if (animators == null){
            return;
        }
        int count = animators.size();
        // isRunning is read once per animator before the switch, so START only starts idle
        // animators and CANCEL or END only touch running ones.
        for (int i = 0; i < count; i++) {
            Animator animator = animators.get(i);
            boolean started = animator.isRunning();
            switch (status) {
                case START:
                    //开始
                    if (!started) {
                        animator.start();
                    }
                    break;
                case CANCEL:
                    //取消
                    if (started) {
                        animator.cancel();
                    }
                    break;
                case END:
                    //结束
                    if (started) {
                        animator.end();
                    }
                    break;
                default:
                    //结束
                    if (started) {
                        animator.end();
                    }
                    break;
            }
        }
    }

    public enum AnimStatus {START, END, CANCEL}
}
