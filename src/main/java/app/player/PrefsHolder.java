/*
 * Holds one lazily created SharedPreferences and its single Editor for the whole app. The file
 * name is the package name plus prefres, opened in private mode with MODE_MULTI_PROCESS. All
 * callers share the one editor, so every put and commit goes through the same object.
 */
package app.player;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zalratec.bookhear.TingShuApp;

public class PrefsHolder {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefsHolder() {
        Application app = TingShuApp.instance;
        // TingShuApp.instance must already be set when the first getInstance() call runs.
        prefs = app.getSharedPreferences(app.getPackageName() + "prefres", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
    }

    public static volatile PrefsHolder instance;

    /**
     * Double-checked locking. The volatile field lets the unsynchronized first check see a fully
     * built holder, and the lock lets only one thread construct it.
     */
    public static PrefsHolder getInstance() {
        if (instance == null) {
            synchronized (PrefsHolder.class) {
                if (instance == null) {
                    instance = new PrefsHolder();
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean value) {
        return prefs.getBoolean(key, value);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    /**
     * Commits at once and returns this, so calls can be chained.
     */
    public PrefsHolder putInt(String key,int value) {
        editor.putInt(key, value);
        editor.commit();
        return this;
    }
}
