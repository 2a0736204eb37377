/*
 * Decodes a drawable from a raw image stream the way Android resources are loaded. The public
 * stream method fills in source and target densities so BitmapFactory scales the bitmap for the
 * screen, and it collects nine-patch padding while decoding. It then wraps the bitmap as a
 * NinePatchDrawable when it carries a valid nine-patch chunk, and as a BitmapDrawable otherwise.
 * All methods are static and share no state.
 */
package com.iflytek.cloud.ui.b;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.InputStream;

public class b_2 {
    /**
     * Mutates the given options: inDensity and inTargetDensity are filled only while still 0, so
     * values the caller set win. With both set, BitmapFactory scales by target over source; for
     * example, a 240 dpi value on a 480 dpi screen doubles the width and height.
     */
    public static Bitmap a(Resources pResources, TypedValue pValue, InputStream pInputStream, Rect pOutPadding, BitmapFactory.Options pOptions) {

        if (pOptions == null) {
            pOptions = new BitmapFactory.Options();
        }
        if (pOptions.inDensity == 0 && pValue != null) {
            final int density = pValue.density;
            // DENSITY_DEFAULT maps to the 160 dpi baseline, while DENSITY_NONE leaves inDensity at
            // 0, which turns scaling off.
            if (density == TypedValue.DENSITY_DEFAULT) {
                pOptions.inDensity = DisplayMetrics.DENSITY_DEFAULT;
            } else if (density != TypedValue.DENSITY_NONE) {
                pOptions.inDensity = density;
            }
        }

        if (pOptions.inTargetDensity == 0 && pResources != null) {
            pOptions.inTargetDensity =
                    pResources.getDisplayMetrics().densityDpi;
        }

        return BitmapFactory.decodeStream(pInputStream, pOutPadding, pOptions);
    }

    private static Drawable a(Resources pResources, Bitmap pBitmap,
            byte[] pNinePatchChunk, Rect pPadding, String pSrcName) {

        if (pNinePatchChunk != null) {
            return new NinePatchDrawable(pResources, pBitmap, pNinePatchChunk, pPadding,
                    pSrcName);
        } else {
            return new BitmapDrawable(pResources, pBitmap);
        }
    }

    public static Drawable a(Resources pResources, TypedValue pValue,
            InputStream pIs, String pSrcName, BitmapFactory.Options pOptions) {
        // A null stream yields null and never reaches the decoder.
        if(pIs == null){
        	return null;
        }
        // BitmapFactory fills this with the nine-patch padding, if the image has any.
        Rect lPadding = new Rect();
        final Bitmap bitmap;
        if (pOptions == null) {
            bitmap = a(pResources, pValue, pIs, lPadding,new BitmapFactory.Options());
        }else{
            bitmap = a(pResources, pValue, pIs, lPadding,pOptions);
        }
        if (bitmap != null) {
            byte[] ninePatchChunk = bitmap.getNinePatchChunk();
            // isNinePatchChunk validates the chunk bytes; a chunk that fails is ignored and the
            // image is drawn as a plain bitmap without padding.
            if (ninePatchChunk != null
                    && NinePatch.isNinePatchChunk(ninePatchChunk)) {
                return a(pResources, bitmap, ninePatchChunk,
                        lPadding, pSrcName);
            } else {
                return a(pResources, bitmap, null,
                        null, pSrcName);
            }
        }
        // Reached when decoding returns null, for example when the stream does not hold an image.
        return null;
    }
}
