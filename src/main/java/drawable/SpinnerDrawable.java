/*
 * Draws a spinner of twelve capsule-shaped bars around the center of the bounds. An endless
 * ValueAnimator counts from 30 to 3600 over ten seconds. Each update snaps the value down to a
 * multiple of 30 degrees and invalidates, so the wheel advances in whole 30-degree steps. start
 * and stop attach and detach this drawable as the animator's update listener. The bar shape is
 * cached in a Path and rebuilt only when the bounds size changes.
 */
package drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class SpinnerDrawable extends BasePaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    public int currentWidth = 0;
    public int currentHeight = 0;
    public ValueAnimator animator;
    public int rotationAngle = 0;

    public Path path = new Path();

    public SpinnerDrawable() {
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        // A null interpolator makes the values rise linearly: the 3570-unit span over 10 s gives
        // 119 steps of 30 degrees per cycle, about one every 84 ms.
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void start() {
        // Guarded so repeated start calls do not register this listener more than once.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Bar radius is one twenty-second of the width, at least 1 px; for example, width 220
        // gives 10.
        float size = Math.max(1.0f, width / 22f);
        if (currentWidth != width || currentHeight != height) {
            path.reset();
            // The bar runs from width - 5*size to width - size at mid-height, capped by circles of
            // radius size. It lies near the right edge, and the rotations sweep it around the
            // center.
            path.addCircle(width - size, height / 2f, size, Path.Direction.CW);
            path.addRect(width - size * 5, height / 2f - size, width - size, height / 2f + size, Path.Direction.CW);
            path.addCircle(width - size * 5, height / 2f, size, Path.Direction.CW);
            currentWidth = width;
            currentHeight = height;
        }

        // 绕中心绘制一圈12条圆头短线，透明度依次递增
        canvas.save();
        canvas.rotate(rotationAngle, width / 2f, height / 2f);
        for (int i = 0; i < 12; i++) {
            // Alpha rises by 17 per bar from 85, so successive bars grow more opaque.
            paint.setAlpha((i + 5) * 17);
            // Rotating before each draw places the first bar 30 degrees past rotationAngle and
            // spaces the twelve bars evenly over 360 degrees.
            canvas.rotate(30, width / 2f, height / 2f);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Integer division floors to a multiple of 30; for example, 47 becomes 30 and 3599 becomes
        // 3570.
        rotationAngle = (int) animator.getAnimatedValue() / 30 * 30;
        invalidateSelf();
    }
}
