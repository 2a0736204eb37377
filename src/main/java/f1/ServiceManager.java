/*
 * Eager singleton, created when the class loads and returned by every get(); bind has an empty
 * body, so calling it any number of times changes no state.
 */
package f1;

import android.app.Activity;

/**
 * Entry the main screen binds itself to at start. No service of the app answers a bind (their
 * onBind return null), so binding keeps nothing.
 */
public final class ServiceManager {
    private static final ServiceManager instance = new ServiceManager();

    public static ServiceManager get() {
        return instance;
    }

    public void bind(Activity activity) {
    }
}
