/*
 * A single call with no arguments; the list comes back through a view, not as a return value.
 */
package app.hear.presenter;

/**
 * Presenter of the sleep list.
 */
public interface SleepPresenter {

    void loadSleepList();
}
