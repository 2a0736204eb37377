/*
 * The single INSTANCE is handed to an executor. Each run builds a fresh presenter and only calls
 * register.
 */
package c0;

import app.hear.presenter.ConfigPresenterImpl;

/**
 * Start-up work run off the main thread when the main screen opens: the device registration. The
 * remote config and the list of apps to offer for removal come from the splash, since the main
 * screen's prompts read them as it opens.
 */
public final class StartupTask implements Runnable {
    public static final StartupTask INSTANCE = new StartupTask();

    @Override
    public void run() {
        new ConfigPresenterImpl().register();
    }
}
