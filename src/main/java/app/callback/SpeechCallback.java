/*
 * One listener contract for both speech engines, so the player handles cloud and offline speech
 * through the same calls. The fatal and silent flags travel with each failure, so a receiver can
 * tell how a failure should be treated without knowing which engine sent it.
 */
package app.callback;

/**
 * What a speech engine (the cloud TtsPlayer, the offline TTSBDUtil) reports to the player: set-up,
 * progress through the text, pause and resume, completion and failures.
 */
public interface SpeechCallback {

    void onInitSuccess();

    /** The whole text has been spoken. */
    void onComplete(boolean finished);

    /** Speaking failed; fatal is true for the cloud engine. */
    void onError(boolean fatal, int code, String msg);

    /** The engine reached position pos of the text, speaking text (page is the sentence index). */
    void onProgress(int pos, String text, int page);

    /** The engine could not be set up; silent failures are not shown to the user. */
    void onInitError(boolean fatal, String msg, boolean silent);

    void destroy();

    void pause(boolean paused);
}
