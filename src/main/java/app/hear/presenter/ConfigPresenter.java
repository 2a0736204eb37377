/*
 * Three calls that take no arguments and return nothing.
 */
package app.hear.presenter;

/**
 * Presenter of the remote settings, the app list and the device registration.
 */
public interface ConfigPresenter {

    void loadConfig();

    void loadDeleteAppList();

    void register();
}
