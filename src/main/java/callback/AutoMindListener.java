package callback;

/**
 * Host of the typed-suggestion list.
 */
public interface AutoMindListener {
}
