/*
 * Both calls take the typed keyword and return nothing; answers come back through a view.
 */
package app.hear.contract;

/**
 * Presenter of the keyword search and its typed suggestions.
 */
public interface SearchPresenter {

    void search(String keyword);

    void loadAutoMind(String keyword);
}
