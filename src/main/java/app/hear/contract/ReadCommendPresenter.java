/*
 * One void call with an int type starts the load; results come back through a view.
 */
package app.hear.contract;

/**
 * Presenter of the recommendations shown at the end of a book.
 */
public interface ReadCommendPresenter {

    void loadReadCommend(int type);
}
