package callback;

/**
 * Host of the report item list.
 */
public interface TalkusResultReceiver {
}
