package mvp;

/**
 * A screen (activity or fragment) that its presenter is attached to.
 */
public interface BaseView {
}
