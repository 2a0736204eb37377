/*
 * Draws a fold turn at a given share of its progress. The fold line is where the page is
 * reflected: points of the upper page beyond it are cut away, and the same region mirrored across
 * the line shows as the page's back. foldedPart cuts the page rectangle at the line, drawTurn
 * reflects the cut corners into the back outline, and a matching reflection matrix draws the
 * mirrored page into that outline. touchY is inherited from SlideAnimation.
 */
package com.zalratec.bookhear.page.anima;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.os.Build;

import com.zalratec.bookhear.page.ContentPage;

import java.util.ArrayList;
import java.util.List;

/**
 * A paper-like turn: the corner of the upper page is folded over towards the finger, showing the
 * lower page underneath and the back of the folded part.
 */
public class SimulationAnimation extends SlideAnimation {
    public final Paint backPaint = new Paint();
    public final Matrix mirror = new Matrix();

    public SimulationAnimation(ContentPage view, int width, int height) {
        super(view, width, height);
        backPaint.setColor(0xB0FFFFFF);
    }

    @Override
    public void drawTurn(Canvas canvas, Bitmap from, Bitmap to, float share) {
        // Turning forward folds the old page away; turning back unfolds the earlier page over the
        // old one.
        Bitmap lower = direction == Direction.NEXT ? to : from;
        Bitmap upper = direction == Direction.NEXT ? from : to;
        // Turning back runs the fold in reverse, from fully folded to flat.
        float fold = direction == Direction.NEXT ? share : 1f - share;
        canvas.drawBitmap(lower, 0, 0, null);
        // A fold of 1 or more has taken the upper page completely away.
        if (fold >= 1f) {
            return;
        }
        // The corner nearest the finger goes to the finger; the fold runs half way between them.
        float cornerY = touchY < height / 2f ? 0 : height;
        // The finger's x goes from width at fold 0 to 0 at fold 0.5 and to -width at fold 1.
        float touchX = width - 2f * width * fold;
        // fingerY moves from the corner towards touchY, clamped to the page, in step with the
        // fold. With width 1000, height 1600, touchY 1500 and fold 0.25, the corner is at (1000,
        // 1600) and the finger at (500, 1575).
        float fingerY = cornerY + (Math.max(0f, Math.min(height, touchY)) - cornerY) * fold;
        float nx = width - touchX;
        float ny = cornerY - fingerY;
        float length = (float) Math.hypot(nx, ny);
        // A finger on the corner gives no fold line, so the upper page is drawn flat.
        if (length < 1f) {
            canvas.drawBitmap(upper, 0, 0, null);
            return;
        }
        nx /= length;
        ny /= length;
        float mx = (touchX + width) / 2f;
        float my = (fingerY + cornerY) / 2f;
        // The fold line is the perpendicular bisector of corner and finger: the points p with p.n
        // = d. In the example, n is about (0.999, 0.05) and m is (750, 1587.5), so the line runs
        // almost upright near x 750.
        float d = mx * nx + my * ny;

        List<PointF> folded = foldedPart(nx, ny, d);
        Path foldedPath = new Path();
        Path backPath = new Path();
        for (int i = 0; i < folded.size(); i++) {
            PointF p = folded.get(i);
            // k is twice the signed distance to the line, so p - k*n is p reflected across the
            // fold.
            float k = 2 * (p.x * nx + p.y * ny - d);
            if (i == 0) {
                foldedPath.moveTo(p.x, p.y);
                backPath.moveTo(p.x - k * nx, p.y - k * ny);
            } else {
                foldedPath.lineTo(p.x, p.y);
                backPath.lineTo(p.x - k * nx, p.y - k * ny);
            }
        }
        foldedPath.close();
        backPath.close();

        int save = canvas.save();
        // clipOutPath exists from API 26; older platforms get the same cut through
        // Region.Op.DIFFERENCE.
        if (Build.VERSION.SDK_INT >= 26) {
            canvas.clipOutPath(foldedPath);
        } else {
            canvas.clipPath(foldedPath, Region.Op.DIFFERENCE);
        }
        canvas.drawBitmap(upper, 0, 0, null);
        canvas.restoreToCount(save);

        // the back of the folded part is the page mirrored in the fold, seen through the paper
        mirror.setValues(new float[]{1 - 2 * nx * nx, -2 * nx * ny, 2 * d * nx,
                -2 * nx * ny, 1 - 2 * ny * ny, 2 * d * ny, 0, 0, 1});
        save = canvas.save();
        canvas.clipPath(backPath);
        canvas.concat(mirror);
        canvas.drawBitmap(upper, 0, 0, null);
        canvas.restoreToCount(save);
        // The translucent white is laid over the mirrored image after the clip is undone, using
        // the same outline.
        canvas.drawPath(backPath, backPaint);
    }

    /**
     * The part of the page on the corner's side of the fold line (points p with p.n > d).
     */
    public final List<PointF> foldedPart(float nx, float ny, float d) {
        // The corners are in clockwise order, so the output polygon keeps the page's winding.
        PointF[] page = {new PointF(0, 0), new PointF(width, 0), new PointF(width, height), new PointF(0, height)};
        List<PointF> out = new ArrayList<>();
        for (int i = 0; i < page.length; i++) {
            PointF a = page[i];
            PointF b = page[(i + 1) % page.length];
            float da = a.x * nx + a.y * ny - d;
            float db = b.x * nx + b.y * ny - d;
            // A corner on the folded side is kept; where an edge crosses the line, the crossing
            // point is added. This clips the page rectangle to one half-plane of the fold line.
            if (da > 0) {
                out.add(a);
            }
            if ((da > 0) != (db > 0)) {
                // da and db have opposite signs here, so t lies between 0 and 1 and marks where
                // the distance to the line is zero.
                float t = da / (da - db);
                out.add(new PointF(a.x + t * (b.x - a.x), a.y + t * (b.y - a.y)));
            }
        }
        // Empty when no corner lies beyond the line; both paths are then empty and nothing is cut.
        return out;
    }
}
