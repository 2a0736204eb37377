/*
 * Process-wide singleton over a folder of serialized objects: get creates it lazily under the
 * context's cache folder, put writes one object per key, and getAsObject reads it back. Both calls
 * are synchronized, so a read never sees a write that another thread of this process has only half
 * done.
 */
package app.hear.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Key/value disk cache of Serializable objects, one file per key in the app's cache folder. Entries
 * stay until they are overwritten; a missing or unreadable entry reads as null.
 */
public final class CacheManager {
    private static CacheManager instance;
    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized CacheManager get(Context context) {
        if (instance == null) {
            instance = new CacheManager(new File(context.getCacheDir(), "objects"));
        }
        return instance;
    }

    private File file(String key) {
        // The file is named by the key's hashCode; for example, key "a" is stored as objects/97.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            // A failed write removes the file, so no partial entry is left to read.
            file(key).delete();
        }
    }

    public synchronized Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
