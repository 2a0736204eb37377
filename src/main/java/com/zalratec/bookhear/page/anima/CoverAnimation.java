/*
 * Draws a cover turn at a given share of its progress: the lower page is drawn fixed, and the
 * upper page is drawn shifted left with a shadow along its right edge.
 */
package com.zalratec.bookhear.page.anima;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;

import com.zalratec.bookhear.page.ContentPage;

/**
 * The upper page slides over the lower one, which stays in place: the old page leaves to the left
 * when turning forward, the earlier page comes back from the left when turning back.
 */
public class CoverAnimation extends SlideAnimation {
    /**
     * The shadow is darkest at the moving edge and fades to transparent 30 pixels to its right.
     */
    public final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66000000, 0x00000000});

    public CoverAnimation(ContentPage view, int width, int height) {
        super(view, width, height);
    }

    @Override
    public void drawTurn(Canvas canvas, Bitmap from, Bitmap to, float share) {
        // share is the fraction of the turn done, so dx is how far the turn has gone in pixels.
        float dx = share * width;
        // the page on top and where its right edge is
        Bitmap upper;
        float edge;
        if (direction == Direction.NEXT) {
            canvas.drawBitmap(to, 0, 0, null);
            upper = from;
            // With width 1000 and share 0.25, a forward turn draws the old page at x -250, so its
            // edge is at 750. A backward turn puts the earlier page's edge at 250.
            edge = width - dx;
        } else {
            canvas.drawBitmap(from, 0, 0, null);
            upper = to;
            edge = dx;
        }
        // Drawing the upper page at edge - width puts its right border exactly on edge.
        canvas.drawBitmap(upper, edge - width, 0, null);
        shadow.setBounds((int) edge, 0, (int) edge + 30, height);
        shadow.draw(canvas);
    }
}
