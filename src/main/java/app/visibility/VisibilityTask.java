/*
 * Holds the session ids, JSON payload and timestamp shared by the hide and visible tasks.
 */
package app.visibility;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Base class for tasks that send visibility updates.
 */
public abstract class VisibilityTask extends QueuedTask {
    public final HashSet<String> ids;
    public final JSONObject json;
    public final long timestamp;

    public VisibilityTask(TaskHost host, HashSet<String> sessionIds,
                          JSONObject payload, long time) {
        super(host);
        // Copies the id set, so later changes to the caller's set do not change which sessions
        // this task updates.
        this.ids = new HashSet<>(sessionIds);
        this.json = payload;
        this.timestamp = time;
    }
}
