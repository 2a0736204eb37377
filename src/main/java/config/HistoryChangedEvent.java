package config;

/**
 * Posted after the reading history changed, so the history list reloads.
 */
public class HistoryChangedEvent {
}
