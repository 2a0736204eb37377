package callback;

/**
 * Host of the reader background picker.
 */
public interface BackgroundListener {
}
