/*
 * Drives a horizontal page turn from either a finger drag or startAnim, keeping its state in
 * direction, committed and progress, which draw reads on every redraw. A drag picks its direction
 * once it passes the touch slop and tracks progress as the dragged share of the width. On release
 * it either applies the turn through view.turnPage and animates progress to 1, or animates it back
 * to 0. animateTo owns the single ValueAnimator, and its end listener resets the state, so endAnim
 * must run before any new turn begins.
 */
package com.zalratec.bookhear.page.anima;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.page.ContentPage;
import com.zalratec.bookhear.utils.AppUtils;

/**
 * Sideways page turn: a drag or a call moves the current page out and the neighbour in. The turn
 * is applied to the loader as soon as it is decided, and the animation then shows the old page
 * leaving; subclasses draw the move in their own way.
 */
public class SlideAnimation extends BaseAnimation {
    /**
     * A drag released past this share of the width turns the page; a shorter one springs back.
     */
    public static final float TURN_SHARE = 0.15f;

    /**
     * NONE means no turn is in view and draw shows only the current page; a drag leaves it NONE
     * when view.canTurn refuses that way.
     */
    public Direction direction = Direction.NONE;
    /**
     * True once the turn has been applied: the old page is then the neighbour bitmap in the
     * direction of the turn and the new page the current one.
     */
    public boolean committed;
    /**
     * How far the turn has gone, 0 to 1.
     */
    public float progress;
    public float startX;
    /**
     * Last finger height, or 90% of the height when a turn starts without a finger; it is only
     * stored here.
     */
    public float touchY;
    public boolean dragging;
    public ValueAnimator animator;
    /**
     * The system's scaled touch slop in pixels; horizontal movement below it is not yet a drag.
     */
    public final int touchSlop;

    public SlideAnimation(ContentPage view, int width, int height) {
        super(view, width, height);
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        touchY = height * 0.9f;
    }

    /**
     * Turns the page one step, as a tap or a key does; nothing happens when there is no page that
     * way, and at the end of the book it says so.
     */
    public void startAnim(Direction dir) {
        // Finishing a running animation fires its end listener, which resets direction and
        // committed; running it after the assignments below would wipe them.
        endAnim();
        if (dir == Direction.NONE || !view.canTurn(dir)) {
            if (dir == Direction.NEXT && view.loader != null && view.loader.isBookReady && view.atBookEnd()) {
                AppUtils.showToast(R.string.qynh5ne);
            }
            return;
        }
        direction = dir;
        progress = 0f;
        touchY = height * 0.9f;
        // Set before turnPage so the very next draw already treats the neighbour bitmap as the old
        // page.
        committed = true;
        view.turnPage(dir);
        animateTo(1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch finishes any running turn at once, so the drag starts from a page at
                // rest.
                endAnim();
                startX = event.getX();
                touchY = event.getY();
                dragging = false;
                direction = Direction.NONE;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - startX;
                if (!dragging) {
                    if (Math.abs(dx) < touchSlop) {
                        return false;
                    }
                    dragging = true;
                    // Direction is fixed once, when the slop is first passed: a leftward drag (dx
                    // < 0) means NEXT. If the page can't turn that way, the rest of the gesture is
                    // still consumed but draws nothing.
                    Direction dir = dx < 0 ? Direction.NEXT : Direction.PREV;
                    direction = view.canTurn(dir) ? dir : Direction.NONE;
                }
                if (direction != Direction.NONE) {
                    // Example: with width 1080 and the finger 324 px left of startX on NEXT, share
                    // is 0.3; dragging back past the start gives a negative share, which is
                    // clamped to 0.
                    float share = (direction == Direction.NEXT ? -dx : dx) / width;
                    progress = Math.max(0f, Math.min(1f, share));
                    touchY = event.getY();
                    view.invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (direction != Direction.NONE) {
                    // Only a real lift past TURN_SHARE turns the page, e.g. more than 162 px on a
                    // 1080 px width. A cancel always springs back with committed still false, so
                    // the current page slides home.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && progress > TURN_SHARE) {
                        committed = true;
                        view.turnPage(direction);
                        animateTo(1f);
                    } else {
                        animateTo(0f);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (direction == Direction.NONE) {
            canvas.drawBitmap(view.currBitmap, 0, 0, null);
            return;
        }
        Bitmap neighbour = direction == Direction.NEXT ? view.nextBitmap : view.prevBitmap;
        Bitmap from = committed ? neighbour : view.currBitmap;
        Bitmap to = committed ? view.currBitmap : neighbour;
        drawTurn(canvas, from, to, progress);
    }

    /**
     * Both pages move together: the old one out, the new one in after it.
     */
    public void drawTurn(Canvas canvas, Bitmap from, Bitmap to, float share) {
        // With share 0.3 and width 1080 on NEXT, the old page is drawn at x = -324 and the new one
        // at 756, so their edges touch; PREV mirrors this with the new page at -756.
        float dx = share * width;
        if (direction == Direction.NEXT) {
            canvas.drawBitmap(from, -dx, 0, null);
            canvas.drawBitmap(to, width - dx, 0, null);
        } else {
            canvas.drawBitmap(from, dx, 0, null);
            canvas.drawBitmap(to, dx - width, 0, null);
        }
    }

    public final void animateTo(float target) {
        animator = ValueAnimator.ofFloat(progress, target);
        // Duration scales with the distance left: springing back from 0.1 takes 31 ms and a full
        // turn 301 ms. The +1 keeps it above zero when progress is already at the target.
        animator.setDuration((long) (300 * Math.abs(target - progress)) + 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                view.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the state makes the next draw show currBitmap alone; nulling animator
                // makes endAnim do nothing afterwards.
                direction = Direction.NONE;
                committed = false;
                animator = null;
                view.invalidate();
            }
        });
        animator.start();
    }

    /**
     * Jumps a running animation to its end.
     */
    public final void endAnim() {
        if (animator != null) {
            // end() jumps progress to the target and fires the end listener synchronously, so the
            // state is already reset when this returns.
            animator.end();
        }
    }
}
