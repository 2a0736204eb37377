/*
 * Loads one page of a tag's books by keyword, sort, page and size.
 */
package contract;

/**
 * Presenter of a tag's book list.
 */
public interface TagBookPresenter {

    boolean isLoading();

    void loadTagBooks(int id, String keyword, String sort, int page, int numbers, boolean isSilently);
}
