/*
 * Process-wide object held in a public static field: the main screen may assign instance itself,
 * and init creates one with mode 0 only if none exists yet.
 */
package y1;

import android.content.Context;

/**
 * Process-wide instance the main screen creates before its start-up work.
 */
public final class AppSingleton {
    public static AppSingleton instance;
    public final int mode;

    public AppSingleton(int mode) {
        this.mode = mode;
    }

    /** Creates the instance if the main screen has not yet; the caller's context and tag are not kept. */
    public static synchronized void init(Context context, String tag) {
        // Because the method is synchronized, the null check and the creation happen as one step,
        // so two threads calling init create at most one instance; an instance set earlier is
        // kept.
        if (instance == null) {
            instance = new AppSingleton(0);
        }
    }
}
