package event;

/**
 * Asks the shelf list to reload.
 */
public class RefreshEvent {
}
