/*
 * Checks BitmapSampler.calculateInSampleSize against a 1000 by 1000 target. The options carry only
 * outWidth and outHeight, as a bounds-only decode fills them.
 */
package app.bitmap;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapSamplerTest {
    /**
     * Builds options as a bounds-only decode would leave them, without any image.
     */
    private static BitmapFactory.Options size(int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.outWidth = w;
        opts.outHeight = h;
        return opts;
    }

    @Test
    public void takesTheSmallerRatioAndKeepsSmallImagesWhole() {
        // 4000 by 3000 gives a width ratio of 4 and a height ratio of 3; the expected 3 is the
        // smaller one, which keeps both sides at or above 1000 (1333 by 1000).
        assertEquals(3, BitmapSampler.calculateInSampleSize(1000, 1000, size(4000, 3000)));
        // An image smaller than the target on both sides is not subsampled: 1.
        assertEquals(1, BitmapSampler.calculateInSampleSize(1000, 1000, size(800, 600)));
    }
}
