package banner;

import timing.Stopwatch;
import app.display.DensityUtil;

/**
 * Banner configs
 */

public class BannerConfig {

    public final Stopwatch timer = new Stopwatch();
    /**
     * scrollState and dragOffset start at 0.
     */
    public int count, currentPage, lastPage, scrollState = 0, downX, downY, dragOffset = 0, cornerRadius, offset;
    public boolean autoPlay;
    public boolean looping = false;
    public Insets indicator;

    public BannerConfig() {
        cornerRadius = DensityUtil.dpToPx(20.0f);
        // -1000 marks that no touch-down position is recorded yet.
        downX = downY = -1000;
    }

    public static class Insets {
        public final int start, top, end, bottom;

        /**
         * The constructor takes end before top, unlike the field order; callers must pass start,
         * end, top, bottom.
         */
        public Insets(int start, int end, int top, int bottom) {
            this.start = start;
            this.top = top;
            this.end = end;
            this.bottom = bottom;
        }
    }
}
