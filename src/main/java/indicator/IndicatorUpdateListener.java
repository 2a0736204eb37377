/*
 * One listener per animated bar. Each animation frame writes that bar's new scale into the
 * controller's shared scales array at this listener's index, then asks the indicator view to
 * redraw.
 */
package indicator;

import android.animation.ValueAnimator;
import android.view.View;

/** Copies one bar's animated scale into the controller and redraws the indicator. */
public final class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScaleIndicatorController controller;
    public final int index;

    public IndicatorUpdateListener(ScaleIndicatorController controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must give Float values, and index must be 0 to 3 to fit scales; otherwise
        // the cast or the store throws.
        controller.scales[index] = (Float) animation.getAnimatedValue();
        View target = controller.getTarget();
        // The controller may have no target view; the scale is still stored, so the next draw uses
        // it, and postInvalidate may be called from any thread.
        if (target != null) {
            target.postInvalidate();
        }
    }
}
