/*
 * ViewPager2 calls transformPage for each page with its offset from the current one: 0 for the
 * current page, ±1 for its neighbours. Scale, alpha and depth change only up to one page away,
 * while rotation keeps growing with the offset. The orientation picks the axis for both rotation
 * and shift.
 */
package com.zalratec.bookhear.widget.bannerview.transform;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Lets the pages beside the current one lie under it: shrunk to minScale, turned by
 * unselectedRotation degrees, faded to unselectedAlpha and pulled in, leaving itemGap pixels
 * between them.
 */
public class OverlapPageTransformer implements ViewPager2.PageTransformer {
    public final int orientation;
    public final float minScale;
    public final float unselectedRotation;
    public final float unselectedAlpha;
    public final float itemGap;

    public OverlapPageTransformer(int orientation, float minScale, float unselectedRotation, float unselectedAlpha, float itemGap) {
        this.orientation = orientation;
        this.minScale = minScale;
        this.unselectedRotation = unselectedRotation;
        this.unselectedAlpha = unselectedAlpha;
        this.itemGap = itemGap;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float away = Math.min(1f, Math.abs(position));
        float scale = 1f - away * (1f - minScale);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - away * (1f - unselectedAlpha));
        page.setRotationY(orientation == ViewPager2.ORIENTATION_HORIZONTAL ? position * unselectedRotation : 0f);
        page.setRotationX(orientation == ViewPager2.ORIENTATION_VERTICAL ? -position * unselectedRotation : 0f);
        // pulled towards the current page by what the scaling freed, less the gap
        float size = orientation == ViewPager2.ORIENTATION_HORIZONTAL ? page.getWidth() : page.getHeight();
        // Example: width 1000, minScale 0.8, itemGap 20, position 1. Scale 0.8 frees 100 px on
        // each side, so the page moves 100-20=80 px towards the current one.
        float shift = -position * (size * (1f - scale) / 2f - itemGap);
        page.setTranslationX(orientation == ViewPager2.ORIENTATION_HORIZONTAL ? shift : 0f);
        page.setTranslationY(orientation == ViewPager2.ORIENTATION_VERTICAL ? shift : 0f);
        // Farther pages get a lower z, so the current page is drawn over its neighbours.
        page.setTranslationZ(-away);
    }
}
