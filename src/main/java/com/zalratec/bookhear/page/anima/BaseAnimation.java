/*
 * Base of the page turn animations. ContentPage builds one per page mode with the view's size at
 * that moment, gives it every touch event and asks it to draw each frame. Width and height are
 * fixed at construction, so a change of size needs a new animation. An animation moves to another
 * page through the view.
 */
package com.zalratec.bookhear.page.anima;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.zalratec.bookhear.page.ContentPage;

/**
 * How the page view moves from one page to the next; one subclass a page mode.
 */
public abstract class BaseAnimation {
    public final ContentPage view;
    public final int width;
    public final int height;

    public BaseAnimation(ContentPage view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    public abstract void draw(Canvas canvas);

    /**
     * True when the event was part of a drag; a tap is left to the page view.
     */
    public abstract boolean onTouchEvent(MotionEvent event);

    /**
     * The page modes in the order of the stored setting: 0 simulation, 1 cover, 2 slide, 3 scroll.
     */
    public enum Mode {
        /**
         * The order of the constants matters, because getPageMode maps the stored number to them.
         */
        SIMULATION, COVER, SLIDE, SCROLL;

        /**
         * Values other than 0 to 2 give SCROLL.
         */
        public static Mode getPageMode(int mode) {
            switch (mode) {
                case 0:
                    return SIMULATION;
                case 1:
                    return COVER;
                case 2:
                    return SLIDE;
                default:
                    return SCROLL;
            }
        }
    }

    public enum Direction {
        /**
         * NONE moves the loader without a turn animation; ScrollAnimation uses it while scrolling.
         */
        NONE, NEXT, PREV
    }
}
