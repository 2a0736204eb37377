// Stand-in for the Baidu TTS SpeechSynthesizer (closed SDK): makes no sound; it speaks the queued bags one after the
// other, a few characters per tick, and reports start, progress and finish to the listener on the main looper.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tts.auth.AuthInfo;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "speech_model_file";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "high_speed_network";

    private static final int CHARS_PER_TICK = 5;
    private static final long TICK_MS = 100;

    private static SpeechSynthesizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private final Queue<Utterance> queue = new ArrayDeque<>();
    private volatile SpeechSynthesizerListener listener;
    private volatile Utterance current;
    private volatile boolean paused;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) instance = new SpeechSynthesizer();
        return instance;
    }

    /** No sound is played, so the context is not needed. */
    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    /** No vendor account: the app id and keys are not used. */
    public void setAppId(String appId) {
    }

    public void setApiKey(String apiKey, String secretKey) {
    }

    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo();
    }

    public synchronized int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public synchronized String getParam(String key) {
        return params.get(key);
    }

    /**
     * The stream type is ignored, as this stub plays no audio.
     */
    public void setAudioStreamType(int streamType) {
    }

    /**
     * Returns 0 without setting anything up, so unlike the Baidu SDK, which returns a nonzero code
     * when initialisation fails, this stub never reports a failed init.
     */
    public int initTts(TtsMode mode) {
        return 0;
    }

    /** Records the model file as the value of key. */
    public int loadModel(String key, String modelFile) {
        return setParam(key, modelFile);
    }

    /** Queues the bag; it is spoken after those queued before it. */
    public int speak(SpeechSynthesizeBag bag) {
        // Unlike the Baidu SDK, which also calls onSynthesizeStart, onSynthesizeDataArrived and
        // onSynthesizeFinish while it synthesizes, this stub only ever calls onSpeechStart,
        // onSpeechProgressChanged and onSpeechFinish, and never onError.
        synchronized (queue) {
            queue.add(new Utterance(bag.getUtteranceId(), bag.getText()));
        }
        handler.post(this::next);
        return 0;
    }

    /** Drops the bag being spoken and every queued one. */
    public int stop() {
        synchronized (queue) {
            queue.clear();
        }
        current = null;
        paused = false;
        return 0;
    }

    public int pause() {
        paused = true;
        Utterance utterance = current;
        if (utterance != null) handler.removeCallbacks(utterance);
        return 0;
    }

    public int resume() {
        if (!paused) return 0;
        paused = false;
        Utterance utterance = current;
        if (utterance != null) {
            handler.removeCallbacks(utterance);
            handler.postDelayed(utterance, TICK_MS);
        } else {
            handler.post(this::next);
        }
        return 0;
    }

    /** Starts the next queued bag unless one is being spoken or speech is paused. */
    private void next() {
        if (current != null || paused) return;
        Utterance utterance;
        synchronized (queue) {
            utterance = queue.poll();
        }
        if (utterance == null) return;
        current = utterance;
        listener.onSpeechStart(utterance.id);
        handler.postDelayed(utterance, TICK_MS);
    }

    /** One bag being spoken; each run() is one tick. A tick of a dropped bag does nothing. */
    private final class Utterance implements Runnable {
        final String id;
        final String text;
        int pos;

        Utterance(String id, String text) {
            this.id = id;
            this.text = text;
        }

        @Override
        public void run() {
            if (current != this || paused) return;
            pos = Math.min(pos + CHARS_PER_TICK, text.length());
            listener.onSpeechProgressChanged(id, pos);
            if (pos < text.length()) {
                handler.postDelayed(this, TICK_MS);
                return;
            }
            current = null;
            listener.onSpeechFinish(id);
            next();
        }
    }
}
