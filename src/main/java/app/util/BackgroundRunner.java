/*
 * Tasks go to a cached thread pool that reuses idle threads and starts new ones on demand. Callers
 * post results back through handler, which is bound to the main looper.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread on one shared pool; handler posts back to the main thread.
 */
public final class BackgroundRunner {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
