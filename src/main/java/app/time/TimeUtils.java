/*
 * Formats the current time, splits millisecond totals into a count and a unit string, and
 * reformats stored read times for display. Every call builds its own SimpleDateFormat, so no
 * formatter is shared between callers.
 */
package app.time;

import android.text.TextUtils;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and duration helpers for the reading-time and history displays.
 */
public final class TimeUtils {
    /** How a history entry's readTime is stored. */
    public static final String DEFAULT = "yyyy-MM-dd HH:mm:ss";
    /** The reader footer's clock. */
    public static final String TIME_PATTERN = "ahh:mm";

    /** Today as yyyy-MM-dd, the form kept in the DATETODAY pref. */
    public static String getTodayDate() {
        return format("yyyy-MM-dd");
    }

    /** The current time in the given pattern. */
    public static String format(String pattern) {
        // The pattern-only SimpleDateFormat constructor uses the device's default locale and time
        // zone.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * Splits a duration in ms into a number and its unit, as the settings page shows totals:
     * whole hours from one hour up, else minutes, at least one.
     */
    public static String[] splitTime(long millis) {
        // Integer division truncates: 5,400,000 ms gives 1 hour, while 2,700,000 ms gives 0 hours
        // and falls through to minutes as 45.
        long hours = millis / 3600000L;
        if (hours > 0) {
            return new String[]{String.valueOf(hours), TingShuApp.getStringById(R.string.vq7)};
        }
        // Below one minute, for example 30,000 ms, the division gives 0 and Math.max raises it to
        // 1.
        return new String[]{String.valueOf(Math.max(1, millis / 60000L)), TingShuApp.getStringById(R.string.RxSr2gEqC)};
    }

    /** A stored readTime (DEFAULT pattern) shown without seconds; other text is shown as it is. */
    public static String formatTime(String readTime) {
        if (TextUtils.isEmpty(readTime)) {
            return "";
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new SimpleDateFormat(DEFAULT).parse(readTime));
        } catch (ParseException e) {
            // Text the DEFAULT pattern can't parse is returned unchanged rather than dropped.
            return readTime;
        }
    }

    /** True when the server sent a time and it differs from the stored one. */
    public static boolean isChanged(String stored, String latest) {
        // An empty or null latest counts as unchanged, and a null stored with a non-empty latest
        // counts as changed.
        return !TextUtils.isEmpty(latest) && !latest.equals(stored);
    }
}
