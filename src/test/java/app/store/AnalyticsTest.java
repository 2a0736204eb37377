/*
 * Robolectric test of Analytics.buildParams. The event's own data is merged with the common
 * parameters: a value the caller gives overrides the common one, a long value is cut, and a null
 * value is dropped.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.provider.Settings;

import app.player.ApiConstants;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Test
    public void eventDataJoinsTheCommonParametersOverridingCuttingAndDropping() {
        Context context = RuntimeEnvironment.getApplication();
        // An Android id is set first, since Robolectric's settings have none.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        Map<String, Object> data = new HashMap<>();
        // The caller's country value is expected back unchanged.
        data.put("country", "XX");
        // A 300-character string of a's, made by replacing the NUL chars of a new char array.
        data.put("long", new String(new char[300]).replace('\0', 'a'));
        data.put("none", null);

        Map<String, String> params = Analytics.INSTANCE.buildParams(context, "play_click", data);

        // Common values: system is android, my_lang comes from ApiConstants.lang, and first_open
        // carries its own name.
        assertEquals("android", params.get("system"));
        assertEquals(ApiConstants.lang, params.get("my_lang"));
        assertEquals("first_open", params.get("first_open"));
        assertEquals("XX", params.get("country"));
        // 300 characters are cut to 254.
        assertEquals(254, params.get("long").length());
        // A null value leaves no key at all, not an empty string.
        assertFalse(params.containsKey("none"));
    }
}
