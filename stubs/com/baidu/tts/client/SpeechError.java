// Stand-in for the Baidu TTS SpeechError (closed SDK).
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;
}
