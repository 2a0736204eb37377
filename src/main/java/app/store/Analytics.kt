/*
 * Turns app events into a parameter map and writes it to Logcat. The vararg logEvent pairs up keys
 * and values and passes them, with the application instance, to the Context overload. That
 * overload calls buildParams and logs the event name followed by the result. buildParams reads the
 * user settings, device fields and prefs again on each call and merges them with the event data.
 */
package app.store

import android.content.Context
import android.os.Build
import android.util.Log
import app.network.DeviceIdHolder
import app.player.ApiConstants
import app.player.AppSettings
import app.player.PrefsHolder
import com.zalratec.bookhear.TingShuApp
import com.zalratec.bookhear.utils.PhoneStateUtil
import java.util.Locale

object Analytics {
    /**
     * Logs an event with alternating keys and values, e.g. logEvent("read_menu_click", "act", "list").
     */
    @JvmStatic
    fun logEvent(name: String, vararg keyValues: String?) {
        val data = HashMap<String, Any?>()
        // Pairs are read at i and i+1, so a trailing key with no value is dropped: ("a","1","b")
        // has size 3, only i=0 runs, and the map is {a=1}.
        for (i in 0 until keyValues.size - 1 step 2) {
            // A null key skips its pair through continue.
            data[keyValues[i] ?: continue] = keyValues[i + 1]
        }
        logEvent(TingShuApp.instance, name, data)
    }

    /**
     * Writes the event with the common parameters to Logcat; there is no analytics SDK.
     */
    fun logEvent(context: Context?, name: String, data: Map<String, Any?>?) {
        Log.i("Analytics", "$name ${buildParams(context, name, data)}")
    }

    /**
     * Collects the common device parameters together with the event data.
     * String values longer than 255 characters are cut down.
     */
    fun buildParams(context: Context?, name: String, data: Map<String, Any?>?): Map<String, String?> {
        // With no context nothing is collected, so the log line shows an empty map.
        context ?: return emptyMap()

        val params: MutableMap<String, String?> = mutableMapOf()

        val userSex = if (AppSettings.isSexMan()) "M" else "F"
        val userLang = ApiConstants.lang

        // The first_open flag is added while the FIRSTSTART pref is true or unset, because true is
        // the default.
        val firstOpenChecker = PrefsHolder.getInstance().prefs.getBoolean("FIRSTSTART", true)

        if (firstOpenChecker) {
            params["first_open"] = "first_open"
        }

        val devVn = Build.VERSION.RELEASE
        params["dev_vn"] = devVn
        params["my_lang"] = userLang
        params["my_role"] = userSex
        params["dev_id"] = DeviceIdHolder.getDeviceId()
        params["system"] = "android"
        params["dev_lang"] = PhoneStateUtil.getLocale()
        params["devName"] = PhoneStateUtil.getDeviceInfo()
        params["country"] = Locale.getDefault().country

        // Event data is written after the device fields, so a data key such as country replaces
        // the device value; entries with null values are left out.
        data?.forEach { (key, value) ->
            if (value != null) {
                val stringValue =
                    if (value is String) {
                        // A 300-character string is reduced to its first 254 characters.
                        if (value.length > 255) value.substring(0, 254)
                        else value
                    } else if (value is Int) {
                        value.toString()
                    } else {
                        value.toString()
                    }
                params[key] = stringValue
            }
        }
        return params
    }
}
