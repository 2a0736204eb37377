package app.view;

/**
 * Host of a ranking's book list.
 */
public interface RankBookListener {
}
