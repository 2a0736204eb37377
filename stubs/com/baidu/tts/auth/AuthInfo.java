// Stand-in for the Baidu TTS AuthInfo (closed SDK): there is no vendor account to check against, so auth succeeds.
package com.baidu.tts.auth;

public class AuthInfo {
    public boolean isSuccess() {
        return true;
    }

    /** The reason of a failed auth; null, as auth does not fail here. */
    public TtsError getTtsError() {
        return null;
    }

    public static class TtsError {
        public int code;
        public String detailMessage;
    }
}
