/*
 * Runs queued tasks one at a time. enqueue sets the task's owner and starts it only when nothing
 * is running, and each finished task calls back into executeNext to start the next one.
 */
package app.visibility;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Queue that executes tasks one by one on a background thread.
 */
public class TaskQueue implements QueuedTask.QueueCallback {
    public final ArrayDeque<QueuedTask> pending = new ArrayDeque<>();
    public QueuedTask current = null;
    public final ThreadPoolExecutor executor;

    public TaskQueue() {
        // A pool with a single thread, so background steps never overlap.
        executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public final void executeNext() {
        // poll returns null on an empty deque, which leaves current null so the next enqueue
        // restarts the chain.
        current = pending.poll();
        if (current != null) {
            current.executeOnExecutor(executor);
        }
    }

    public void enqueue(QueuedTask task) {
        task.owner = this;
        pending.add(task);
        if (current == null) {
            executeNext();
        }
    }
}
