// Stand-in for the iFlytek MSC SpeechSynthesizer (closed SDK): makes no sound; it walks through the text a few
// characters per tick and reports begin, progress (the span of the sentence being spoken, as the SDK does) and
// completion to the listener on the main looper.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static final int CHARS_PER_TICK = 5;
    private static final long TICK_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private volatile Utterance current;
    private volatile boolean paused;

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        // The listener always gets 0 on the next main-looper turn, whereas the iFlytek SDK passes
        // a nonzero error code when the engine cannot start.
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        synthesizer.handler.post(() -> listener.onInit(0));
        return synthesizer;
    }

    /** A null value for "params" clears every parameter set before. */
    public synchronized boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public synchronized String getParameter(String key) {
        return params.get(key);
    }

    /** Drops whatever is being spoken and starts on text. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        Utterance utterance = new Utterance(text, listener);
        current = utterance;
        paused = false;
        handler.post(utterance::begin);
        return 0;
    }

    public void stopSpeaking() {
        current = null;
    }

    public void pauseSpeaking() {
        Utterance utterance = current;
        if (utterance == null || paused) return;
        paused = true;
        handler.removeCallbacks(utterance);
        handler.post(() -> utterance.listener.onSpeakPaused());
    }

    public void resumeSpeaking() {
        Utterance utterance = current;
        if (utterance == null || !paused) return;
        paused = false;
        handler.post(() -> utterance.listener.onSpeakResumed());
        handler.removeCallbacks(utterance);
        handler.postDelayed(utterance, TICK_MS);
    }

    public boolean isSpeaking() {
        return current != null && !paused;
    }

    /** One text being spoken; each run() is one tick. A tick of a text that was dropped does nothing. */
    private final class Utterance implements Runnable {
        final String text;
        final SynthesizerListener listener;
        int pos;

        Utterance(String text, SynthesizerListener listener) {
            this.text = text;
            this.listener = listener;
        }

        void begin() {
            if (current != this) return;
            listener.onSpeakBegin();
            if (!paused) handler.postDelayed(this, TICK_MS);
        }

        @Override
        public void run() {
            if (current != this || paused) return;
            int end = Math.min(pos + CHARS_PER_TICK, text.length());
            if (end > pos) listener.onSpeakProgress(end * 100 / text.length(), sentenceStart(pos), sentenceEnd(pos) - 1);
            pos = end;
            if (pos < text.length()) {
                handler.postDelayed(this, TICK_MS);
                return;
            }
            current = null;
            listener.onCompleted(null);
        }

        /** Sentences end at a line break or at Chinese or ASCII end-of-clause punctuation, which they leave out. */
        private boolean ends(int i) {
            return "\n\u3002\uff0c\uff1f\uff01\uff1b.,?!;".indexOf(text.charAt(i)) >= 0;
        }

        private int sentenceStart(int i) {
            while (i > 0 && !ends(i - 1)) i--;
            return i;
        }

        private int sentenceEnd(int i) {
            while (i < text.length() && !ends(i)) i++;
            return i;
        }
    }
}
