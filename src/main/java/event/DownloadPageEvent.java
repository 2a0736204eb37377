package event;

/**
 * Asks the "my books" tab to show its downloads page.
 */
public class DownloadPageEvent {
}
