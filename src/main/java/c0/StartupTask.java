package c0;

import app.hear.presenter.ConfigPresenterImpl;

/**
 * Start-up work run off the main thread when the main screen opens: the remote config, the device
 * registration and the list of apps to offer for removal.
 */
public final class StartupTask implements Runnable {
    public static final StartupTask INSTANCE = new StartupTask();

    @Override
    public void run() {
        ConfigPresenterImpl config = new ConfigPresenterImpl();
        config.loadConfig();
        config.register();
        config.loadDeleteAppList();
    }
}
