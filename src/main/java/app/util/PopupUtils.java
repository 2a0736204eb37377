/*
 * Computes offsets from the anchor's screen position and the popup's measured height. Nothing is
 * kept between calls.
 */
package app.util;

import android.util.DisplayMetrics;
import android.view.View;

/**
 * Places a popup at its anchor for showAtLocation with Gravity.TOP | Gravity.END.
 */
public final class PopupUtils {

    /**
     * Returns the x offset from the right edge of the screen, which lines the popup's right edge up
     * with the anchor's, and the y offset from the top: below the anchor, or above it when the
     * popup does not fit under it.
     */
    public static int[] calculatePopupPosition(View anchorView, View contentView) {
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        DisplayMetrics metrics = anchorView.getResources().getDisplayMetrics();
        // UNSPECIFIED lets the content report its natural height, which decides whether the popup
        // goes above or below.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = contentView.getMeasuredHeight();
        int anchorBottom = anchorLocation[1] + anchorView.getHeight();
        int[] position = new int[2];
        // Example: on a 1080 px wide screen, an anchor at x 900 that is 120 wide gives 60, the gap
        // to the right of the anchor.
        position[0] = metrics.widthPixels - anchorLocation[0] - anchorView.getWidth();
        // With heightPixels 1920 and a 400 px popup, an anchor bottom at 160 leaves 1760 and the
        // popup stays below; an anchor bottom at 1760 leaves 160 and the popup goes above.
        boolean above = metrics.heightPixels - anchorBottom < popupHeight;
        position[1] = above ? anchorLocation[1] - popupHeight : anchorBottom;
        return position;
    }
}
