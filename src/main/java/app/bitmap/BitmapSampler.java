/*
 * Chooses a decode sample factor by comparing the bounds in opts with a requested width and
 * height, returning 1 when the image already fits.
 */
package app.bitmap;

import android.graphics.BitmapFactory;

/** Helper for calculating inSampleSize. */
public class BitmapSampler {
    /**
     * Calculates an approximate inSampleSize based on desired size.
     */
    public static int calculateInSampleSize(int width, int height,
                                            BitmapFactory.Options opts) {
        int scale = 1;
        if (opts.outWidth > width || opts.outHeight > height) {
            int proportionX = Math.round((float) opts.outWidth / (float) width);
            int proportionY = Math.round((float) opts.outHeight / (float) height);
            // The smaller rounded ratio is used; for example, 4000x3000 into 1000x1000 gives
            // ratios 4 and 3, so the result is 3.
            scale = Math.min(proportionX, proportionY);
        }
        return scale;
    }
}
