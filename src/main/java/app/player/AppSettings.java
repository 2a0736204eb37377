/*
 * Reads and writes app settings through the SharedPreferences held by the PrefsHolder singleton.
 * Simple values map to fixed keys and have a default on read. Lists and maps are stored as JSON
 * strings through Gson. Every setter calls commit() on the shared editor, which writes
 * synchronously, and its result is ignored.
 */
package app.player;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalratec.bookhear.beans.config.ConfigData;
import com.zalratec.bookhear.beans.config.TTSOnLineCf;

import app.time.TimeUtils;

import java.util.HashMap;
import java.util.List;

public class AppSettings {

    /**
     * The argument is stored under DAYMODE, and isNightMode reads the same key with false as
     * default.
     */
    public static void setNightMode(boolean nightMode) {
        PrefsHolder.getInstance().editor.putBoolean("DAYMODE", nightMode).commit();
    }

    public static boolean isNightMode() {
        return PrefsHolder.getInstance().prefs.getBoolean("DAYMODE", false);
    }

    public static ConfigData getSyncAppConfig() {
        String spstr = PrefsHolder.getInstance().prefs.getString("SYNC_APP", "");
        // Returns null when nothing is stored; otherwise the stored JSON is parsed into a
        // ConfigData.
        if (spstr.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(spstr, ConfigData.class);
    }

    public static boolean isBgMusic() {
        return PrefsHolder.getInstance().prefs.getBoolean("BgMusic", true);
    }

    public static boolean isCallPause() {
        return PrefsHolder.getInstance().prefs.getBoolean("CallPause091202", false);
    }

    public static void setCallPause(boolean CallPause) {
        PrefsHolder.getInstance().editor.putBoolean("CallPause091202", CallPause).commit();
    }

    public static void setTimeInterval(long timevalue) {
        PrefsHolder.getInstance().editor.putLong("TIMEINTER", timevalue).commit();
    }

    /**
     * Always returns a map. It is empty when the key is unset, or when Gson yields null, as it
     * does for the JSON text null.
     */
    public static HashMap<String, Integer> getCheckDelApps() {
        HashMap<String, Integer> delBookList = new HashMap<>();
        String str = PrefsHolder.getInstance().prefs.getString("CHECK_DEL_APP", "");
        if (!str.isEmpty()) {
            // The anonymous TypeToken subclass keeps the generic HashMap<String, Integer> type for
            // Gson at runtime.
            HashMap<String, Integer> tempdata = new Gson()
                    .fromJson(str, new TypeToken<HashMap<String, Integer>>() {
                    }.getType());
            if (tempdata != null) {
                delBookList = tempdata;
            }
        }
        return delBookList;
    }

    /**
     * 今日阅读时长
     */
    public static void setTodayRead(long minus) {
        PrefsHolder.getInstance().editor.putLong("TODAYREAD", minus).commit();
    }

    public static long getTodayRead() {
        return PrefsHolder.getInstance().prefs.getLong("TODAYREAD", 0);
    }

    public static int getStartCount() {
        return PrefsHolder.getInstance().prefs.getInt("START_COUNT", 0);
    }

    public static void setOnLineTts(List<TTSOnLineCf> ttsOnLineCfList) {
        // A null or empty list is stored as an empty string, not as a JSON empty array.
        if (ttsOnLineCfList == null || ttsOnLineCfList.isEmpty()) {
            PrefsHolder.getInstance().editor.putString("OnLineTTS220807", "").commit();
        } else {
            String vipConfigData = new Gson().toJson(ttsOnLineCfList);
            PrefsHolder.getInstance().editor.putString("OnLineTTS220807", vipConfigData).commit();
        }
    }

    /**
     * 同步状态
     */
    public static void setSyncStatus(String status) {
        PrefsHolder.getInstance().editor.putString("STATUS_SYNC", status).commit();
    }

    public static String getSyncStatus() {
        return PrefsHolder.getInstance().prefs.getString("STATUS_SYNC", "");
    }

    /**
     * 语速
     */
    public static int getTtsSpeed() {
        // Defaults to 5 when no speed has been saved.
        return PrefsHolder.getInstance().prefs.getInt("TTSSPEED", 5);
    }

    /**
     * 获取音量
     */
    public static float getVolume() {
        // Defaults to 0.5f when no volume has been saved.
        return PrefsHolder.getInstance().prefs.getFloat("VOLUME_SET", 0.5f);
    }

    public static String getLanguage() {
        return PrefsHolder.getInstance().prefs.getString("YUYAN", "zh_tw");
    }

    /**
     * 性别
     *
     * @param sexman true 男
     */
    public static void setSexMan(boolean sexman) {
        PrefsHolder.getInstance().editor.putBoolean("SEXMAN", sexman).commit();
    }

    public static boolean isSexMan() {
        return PrefsHolder.getInstance().prefs.getBoolean("SEXMAN", true);
    }

    /**
     * True only when the string stored under DATETODAY equals TimeUtils.getTodayDate() exactly.
     */
    public static boolean isToday() {
        String today = TimeUtils.getTodayDate();
        String spdataye = PrefsHolder.getInstance().prefs.getString("DATETODAY", "");
        if (today.equals(spdataye)) {
            return true;
        }
        return false;
    }
}
