package app.callback;

/**
 * Host of the play list.
 */
public interface PlayListListener {
}
