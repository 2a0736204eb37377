package app.visibility;

import android.os.AsyncTask;

/**
 * Base task that runs on a queue and notifies its owner when done.
 */
public abstract class QueuedTask extends AsyncTask<Object, Void, String> {
    public final TaskHost target;
    public QueueCallback owner;

    public interface TaskHost {
    }

    public interface QueueCallback {
    }

    public QueuedTask(TaskHost host) {
        target = host;
    }

    @Override
    public void onPostExecute(String result) {
        // Only tasks enqueued through a TaskQueue have an owner; the cast assumes every
        // QueueCallback is a TaskQueue. Clearing current before executeNext lets the next pending
        // task start.
        if (owner != null) {
            TaskQueue queue = (TaskQueue) owner;
            queue.current = null;
            queue.executeNext();
        }
    }
}
