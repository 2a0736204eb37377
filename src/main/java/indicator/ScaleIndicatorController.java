/*
 * Holds four mutable bar scales, all starting at full size 1; IndicatorUpdateListener instances
 * write into them by index while the bars animate.
 */
package indicator;

import com.zalratec.bookhear.widget.musicscaleview.BaseIndicatorController;

/**
 * The sound-wave indicator's state: the vertical scale of each of its four bars, moved by their
 * animators.
 */
public final class ScaleIndicatorController extends BaseIndicatorController {
    public final float[] scales = {1f, 1f, 1f, 1f};
}
