// Stand-in for the iFlytek MSC SynthesizerListener (closed SDK): the callbacks the stand-in synthesizer makes.
package com.iflytek.cloud;

public interface SynthesizerListener {
    /**
     * The iFlytek SDK's listener also has onBufferProgress and onEvent, which this stub leaves
     * out.
     */
    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    /** beginPos and endPos: the characters just spoken, endPos inclusive. */
    void onSpeakProgress(int percent, int beginPos, int endPos);

    /** error is null when the whole text was spoken. */
    void onCompleted(SpeechError error);
}
