/*
 * Sets one activity window's own brightness and leaves the system setting unchanged. Night mode
 * pins the window to a fixed low level, day mode gives control back to the system, and
 * getSystemBrightness reads the current system level. setBrightness turns a 0-255 level into the
 * window's 0-1 fraction.
 */
package tracker;

import android.app.Activity;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import app.player.AppSettings;

/**
 * Window brightness per activity: the system level, or the reader's fixed dim level at night.
 * Levels use the system scale of 0 to 255.
 */
public final class ActivityTracker {
    /** The dim level the reader also uses in night mode. */
    public static final int NIGHT_LEVEL = 5;

    /** Applies the stored night mode (DAYMODE) to the activity's window. */
    public static void applyNightMode(Activity activity) {
        // Night mode goes through setBrightness, so both paths share the same 0-255 conversion.
        if (AppSettings.isNightMode()) {
            setBrightness(NIGHT_LEVEL, activity, "");
        } else {
            Window window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // BRIGHTNESS_OVERRIDE_NONE clears any earlier override, so leaving night mode returns
            // the window to the system level; the change takes effect only through setAttributes.
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            window.setAttributes(params);
        }
    }

    public static int getSystemBrightness(Activity activity) {
        // Returns 0 when the setting cannot be found; the value is on the system's 0-255 scale.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static void setBrightness(int level, Activity activity, String tag) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Float division: NIGHT_LEVEL 5 gives 5 / 255 ≈ 0.02, and 255 gives 1.0; integer division
        // would turn every level below 255 into 0.
        params.screenBrightness = level / 255f;
        window.setAttributes(params);
    }
}
