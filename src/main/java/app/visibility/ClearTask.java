package app.visibility;

import state.ViewStateHolder;

/**
 * Clears stored visibility state without sending anything.
 */
public class ClearTask extends QueuedTask {
    public ClearTask(TaskHost host) {
        super(host);
    }

    @Override
    public String doInBackground(Object ... ignore) {
        ((ViewStateHolder) target).lastJson = null;
        return null;
    }
}
