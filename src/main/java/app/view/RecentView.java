package app.view;

/**
 * Host of the recently played list.
 */
public interface RecentView {
}
