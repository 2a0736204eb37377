/*
 * Takes the type as an int and returns nothing; results come back through a view.
 */
package app.hear.presenter;

/**
 * Presenter of the trending searches of one type.
 */
public interface SearchHotPresenter {

    void loadSearchHot(int type);
}
