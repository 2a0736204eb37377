/*
 * Each call returns a new drawable built from the ColorData's two colours, so changing one
 * background's bounds or alpha never touches another.
 */
package app.drawable;

import android.graphics.drawable.GradientDrawable;

import com.zalratec.bookhear.beans.ColorData;

/**
 * Background drawn from a cover's colours: the light one at the top, the dark one at the bottom.
 */
public final class GradientFactory {
    public static GradientDrawable create(ColorData colorData) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colorData.lightColor, colorData.darkColor});
    }
}
