/*
 * Static language state read by the API layer, with applyLanguage as its only setter.
 * applyLanguage stores the value in all six fields and switches the context's resources to the
 * matching Chinese locale.
 */
package app.player;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app language from the saved YUYAN pref: "zh_cn" is Simplified Chinese, anything else
 * (the default "zh_tw") Traditional Chinese. Every API call sends it as its language query; the
 * callers read it under each of the names below.
 */
public class ApiConstants {
    /**
     * Until applyLanguage runs, the value is "zh_tw", so isChinese is false and
     * isTraditionalEnabled is true.
     */
    public static String language = "zh_tw";
    public static String lang = language;
    public static String APP_VERSION = language;
    public static String appKey = language;
    public static String TOKEN = language;
    public static String BGM_LIST_URL = language;

    /**
     * Keeps the language for the API calls and shows the context's resources in it; called before
     * an activity inflates anything.
     */
    public static void applyLanguage(Context context, String value) {
        language = lang = APP_VERSION = appKey = TOKEN = BGM_LIST_URL = value;
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(isChinese() ? Locale.SIMPLIFIED_CHINESE : Locale.TRADITIONAL_CHINESE);
        // Changes this Resources object in place, so strings loaded through it afterwards use the
        // new locale.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static boolean isChinese() {
        // An exact, case-sensitive match: "zh_cn" gives Simplified, while "ZH_CN" or "zh_tw" count
        // as Traditional.
        return "zh_cn".equals(language);
    }

    public static boolean isTraditionalEnabled() {
        return !isChinese();
    }
}
