package app.callback;

/**
 * Host of the bookshelf list.
 */
public interface CollectListener {
}
