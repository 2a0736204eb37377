/*
 * start has an empty body, and the class keeps no state.
 */
package b2;

/**
 * Timer the main screen starts; nothing in the app reads a time from it.
 */
public final class TimerHelper {
    public void start() {
    }
}
