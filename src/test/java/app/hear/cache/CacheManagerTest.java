/*
 * Robolectric test of CacheManager: a second put under the same key replaces the first object, and
 * a key never stored reads back as null. CacheManager.get is called again for each step with the
 * same context, so the stored value must outlive a single returned instance.
 */
package app.hear.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
    @Test
    public void storesAndReadsBackAnObjectAndMissingKeysReadNull() {
        Context context = RuntimeEnvironment.getApplication();
        CacheManager.get(context).put("KEY_CACHETEST", new ArrayList<>(Arrays.asList("a", "b")));
        CacheManager.get(context).put("KEY_CACHETEST", new ArrayList<>(Arrays.asList("c")));

        // assertEquals compares list contents, so either the stored object itself or a copy of it
        // passes, as long as it holds only c.
        assertEquals(Arrays.asList("c"), CacheManager.get(context).getAsObject("KEY_CACHETEST"));
        assertNull(CacheManager.get(context).getAsObject("KEY_CACHETEST_NONE"));
    }
}
