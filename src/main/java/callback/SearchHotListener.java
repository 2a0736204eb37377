package callback;

/**
 * Host of the trending-search word list.
 */
public interface SearchHotListener {
}
