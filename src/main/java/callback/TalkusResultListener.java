package callback;

/**
 * Host of the feedback item list.
 */
public interface TalkusResultListener {
}
