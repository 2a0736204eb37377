/*
 * Static getters and setters for reader and voice preferences in PrefsHolder's store; getters
 * return fixed defaults when nothing is stored, and setters write through PrefsHolder's shared
 * editor and commit synchronously.
 */
package app.bitmap;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.player.PrefsHolder;

public class ReaderSettings {
    public static int getWordFont(int style) {
        // 0 means no override; ReadStyle.updateStatusBar then uses the built-in word colour.
        int fontColor = PrefsHolder.getInstance().getInt("COLORWORDFONT" + style, 0);
        return fontColor;
    }

    public static int getTypeSound() {
      return PrefsHolder.getInstance().prefs.getInt("TYPESOUND", 2);
    }

    public static int getMusicBackground() {
        return PrefsHolder.getInstance().prefs.getInt("MUSIC_BG", 0);
    }

    public static String getTtsType() {
        return PrefsHolder.getInstance().prefs.getString("TTS_COICE_TYPE2", "");
    }

    public static void setPowerTipCloseCount(int ct) {
        SharedPreferences.Editor editor =  PrefsHolder.getInstance().editor;
        editor.putInt("PowerTipCloseCount", ct);
        editor.commit();
    }

    public static void setTtsType(String type) {
        // An empty type is ignored, so the stored type cannot be cleared here.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        SharedPreferences.Editor editor = PrefsHolder.getInstance().editor;
        editor.putString("TTS_COICE_TYPE2", type);
        editor.commit();
    }
}
