// Stand-in for the Baidu TTS TtsMode (closed SDK).
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
