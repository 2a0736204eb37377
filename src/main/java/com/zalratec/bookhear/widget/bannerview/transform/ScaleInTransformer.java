/*
 * The scale falls linearly with the offset and stays at minScale beyond one page. With minScale
 * 0.8, a page half a page away gets 1-0.5*0.2=0.9.
 */
package com.zalratec.bookhear.widget.bannerview.transform;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Shrinks the pages beside the current one, down to minScale one page away.
 */
public class ScaleInTransformer implements ViewPager2.PageTransformer {
    public final float minScale;

    public ScaleInTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float scale = 1f - Math.min(1f, Math.abs(position)) * (1f - minScale);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
