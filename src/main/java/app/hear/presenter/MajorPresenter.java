/*
 * One void call with an int type starts the load; the result reaches a view.
 */
package app.hear.presenter;

/**
 * Presenter of the home page of one gender.
 */
public interface MajorPresenter {

    void loadMajor(int type);
}
