package app.view;

/**
 * Host of the category grid.
 */
public interface LeibieListener {
}
