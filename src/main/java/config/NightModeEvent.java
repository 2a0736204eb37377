package config;

/**
 * Posted after the night mode setting changed, so open screens apply it.
 */
public class NightModeEvent {
}
