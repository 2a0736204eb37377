package scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.Objects;

import reactive.RxScheduler;

/** Holds the scheduler that executes work on Android's main thread. */

public final class MainScheduler {

    /**
     * Lazy-holder idiom: the main-thread scheduler is built only when this nested class is first
     * touched, and the JVM's class-init lock makes that creation happen exactly once.
     */
    public static final class SchedulerHolder {
        public static final RxScheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()),false);
    }

    /**
     * Returns the single shared main-thread scheduler; the null check throws rather than handing
     * out a null.
     */
    public static RxScheduler getScheduler() {
        RxScheduler s = Objects.requireNonNull(scheduler, "scheduler == null");

        return s;

    }

    public static final RxScheduler scheduler;
    static {
        RxScheduler sc;
        try {
            // Any failure while building the holder's scheduler is rethrown through
            // ExceptionHelper, so class initialisation fails rather than leaving the field null.
            sc = Objects.requireNonNull(SchedulerHolder.scheduler, "Scheduler Callable returned null");
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
        scheduler = sc;
    }

}
