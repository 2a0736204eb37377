/*
 * Converts dp to whole pixels using the system density, adding 0.5 before truncation; 10dp at
 * density 2.75 gives 28.
 */
package app.display;

import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;

public final class DensityUtil {
    public static final int dpToPx(float dpValue) {
        Resources system = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(system, "Resources.getSystem()");
        return (int) (system.getDisplayMetrics().density * dpValue + 0.5f);
    }
}
