package scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import disposable.Disposable;
import plugins.RxErrorHandler;
import reactive.RxScheduler;

/**
 * Scheduler backed by a specific {@link Handler} that invokes its Runnables on the associated thread.
 */
public final class HandlerScheduler extends RxScheduler {

    public final Handler handler;

    /**
     * Constructs a scheduler with the given {@link Handler} instance.
     */
    public HandlerScheduler(Handler handler,boolean async) {
        this.handler = handler;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler,false);
    }

    @SuppressLint("NewApi")
    @Override
    public Disposable schedule( Runnable run, long delay, TimeUnit unit) {
        Objects.requireNonNull(run, "run == null");
        Objects.requireNonNull(unit, "unit == null");

        // The wrapper is both the Runnable posted to the handler and the Disposable returned, so
        // dispose() can remove exactly this callback.
        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        Message message = Message.obtain(handler, scheduled);

        // The delay is truncated to whole milliseconds, so 999 microseconds posts with a delay of
        // 0.
        handler.sendMessageDelayed(message, unit.toMillis(delay));

        return scheduled;
    }

    /**
     * A worker tags every message it posts with itself, so dispose() can cancel all of its pending
     * work in one handler call.
     */
    public static final class HandlerWorker extends Worker {

        public final Handler handler;
        public final boolean async;

        public volatile boolean disposed;

        public HandlerWorker(Handler handler,boolean async) {
            this.handler = handler;
            this.async=async;
        }

        @SuppressLint("NewApi")
        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            // Once disposed, nothing is posted and a no-op disposable is returned.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            Message message = Message.obtain(handler, scheduled);
            // The handler matches this token when removeCallbacksAndMessages(this) is called in
            // dispose().
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (async) {
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return EmptyDisposable.INSTANCE;
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            disposed = true;

            // Only messages whose obj is this worker are removed; work posted by other workers on
            // the same handler stays queued.
            handler.removeCallbacksAndMessages(this);
        }

        @Override public boolean isDisposed() {
            return disposed;
        }
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;
        public volatile boolean disposed; // Tracked solely for isDisposed().

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void dispose() {
            // Removing the callback only cancels work that has not started yet; a run already in
            // progress finishes.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            // Exceptions from the task go to the global error handler instead of propagating and
            // crashing the looper thread.
            try {
                runnable.run();
            } catch (Throwable t) {
                RxErrorHandler.onError(t);
            }
        }
    }
}
