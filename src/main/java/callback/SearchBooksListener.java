package callback;

/**
 * Host of the search result list.
 */
public interface SearchBooksListener {
}
