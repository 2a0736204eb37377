/*
 * loadBooks takes every filter plus start and limit for paging; loadMore tells an appended page
 * from a fresh one.
 */
package app.hear.contract;

/**
 * Presenter of the category screen: the category list and the filtered, paged book list.
 */
public interface LeiBieBookPresenter {

    boolean isLoading();

    void loadCategoryList();

    void loadBooks(int type, String category, String sort, String status, int start, int limit, boolean loadMore);
}
