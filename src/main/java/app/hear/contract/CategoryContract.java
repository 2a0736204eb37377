/*
 * A single void call starts the load; any result must arrive through another callback.
 */
package app.hear.contract;

/**
 * Presenter of the daily book list of one gender.
 */
public interface CategoryContract {

    void loadCategory(int gender);
}
