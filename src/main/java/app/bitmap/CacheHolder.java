/*
 * Lazily creates one shared CacheHolder with double-checked locking. Each construction assigns a
 * new HashMap to the static cache field.
 */
package app.bitmap;

import java.util.HashMap;
import java.util.Map;

public class CacheHolder {
    public static CacheHolder instance;
    public static Map<String, Object> cache;

    public static CacheHolder getInstance() {
        if (instance == null) {
            synchronized (CacheHolder.class) {
                if (instance == null) {
                    instance = new CacheHolder();
                }
            }
        }
        return instance;
    }

    public CacheHolder(){
        cache = new HashMap<>();
    }
}
