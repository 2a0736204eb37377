/*
 * Path constants computed once, when the class is first used, from the application instance's
 * files folder, so that instance must already exist by then. Only the paths are built here; no
 * folder is created.
 */
package app.common;

import com.zalratec.bookhear.TingShuApp;

import java.io.File;

/**
 * Folders in the app's private storage. Every folder but rootDir ends with a separator, so a file
 * name is appended directly.
 */
public final class AppPaths {
    public static final String rootDir = TingShuApp.instance.getFilesDir().getAbsolutePath();
    /** Speech engine data, unpacked from the assets' tts/tts.zip. */
    public static final String ttsDir = rootDir + File.separator + "tts" + File.separator;
    /** Background music, one file per track id; the bundled bgm1.zip is unpacked here. */
    public static final String cachePath = rootDir + File.separator + "bgm" + File.separator;
    /** Downloaded chapter texts, one folder per book. */
    public static final String chapterDir = rootDir + File.separator + "chapters" + File.separator;
}
