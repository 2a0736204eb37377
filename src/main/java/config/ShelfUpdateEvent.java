package config;

/**
 * Holds one mutable boolean flag, enabled, which starts as false.
 */
public class ShelfUpdateEvent {
    public boolean enabled = false;
}
