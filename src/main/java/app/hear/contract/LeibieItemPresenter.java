/*
 * One call with an int id starts the load; results reach a view rather than a return value.
 */
package app.hear.contract;

/**
 * Presenter of the category tree of one gender.
 */
public interface LeibieItemPresenter {

    void loadItems(int id);
}
