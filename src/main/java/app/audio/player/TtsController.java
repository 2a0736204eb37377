/*
 * Reads a text aloud through one of two engines, the cloud TtsPlayer or the offline TTSBDUtil,
 * chosen by settings.useXfTts at each call. speak splits the text into sentence starts and starts
 * the chosen engine at an offset. changePage jumps to a page, resumes, or switches engines; when
 * the choice differs from the engine that last spoke, it releases that engine and calls initEngine
 * first. Both engines report back through cloudCallback and offlineCallback, which turn engine
 * positions into places in currentText, map them to a page with pageForPosition and pass them on
 * to externalListener. firstInit must run before speaking for those events to reach the caller,
 * and getInstance hands out one shared controller.
 */
package app.audio.player;

import android.content.Context;

import com.iflytek.cloud.SpeechSynthesizer;
import com.zalratec.bookhear.hearing.TTSBDUtil;
import com.zalratec.bookhear.hearing.InitCallback;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import app.callback.SpeechCallback;
import app.player.AppState;
import app.player.ArraysKtBase;
import app.player.PrefsHolder;
import app.common.AppPaths;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TtsController {
    public final TTSBDUtil offlineEngine = TTSBDUtil.Companion.getInstance();
    public final TtsPlayer cloudEngine = new TtsPlayer();
    public final AppState settings = AppState.Companion.getInstance();

    /**
     * Records which engine the last speak call started; changePage compares it with
     * settings.useXfTts to decide whether to release one engine and prepare the other.
     */
    public boolean usingCloud = true;
    /**
     * Holds the online argument of the last speak call; offlineCallback adds segmentOffset to
     * progress only while this is true.
     */
    public boolean online;
    /**
     * Set when the offline engine's init succeeds and cleared when it fails; initEngine
     * initializes the offline engine only while this is false.
     */
    public boolean initialized;

    /**
     * Last known place in currentText, updated by progress events; a resume after a release or an
     * engine switch speaks again from here.
     */
    public int globalOffset;
    /**
     * Start in currentText of the span the engine was last told to speak; cloud progress counts
     * from it, so adding it gives a place in the whole text.
     */
    public int segmentOffset;
    public String currentText = "";
    /**
     * Sentence starts from ArraysKtBase.splitSentences, read only through getSecond() as character
     * indexes into currentText; rebuilt on every speak with non-empty text.
     */
    public List<Pair<String, Integer>> segmentBounds;
    public int textLength;
    /**
     * Acts as a floor for pageForPosition, so reported pages do not drop below it; reset to 0 on
     * completion and by speak with resetOffset.
     */
    public int currentPage;

    /**
     * Set by firstInit; every forwarding callback checks it for null and drops the event when it
     * is unset.
     */
    public SpeechCallback externalListener;

    @NotNull
    public final SpeechCallback cloudCallback = new SpeechCallback() {
        @Override
        public void onInitSuccess() {
        }

        @Override
        public void onComplete(boolean finished) {
            // Clearing both lets the next reading start fresh and stops pageForPosition from
            // keeping the finished text's page as its floor.
            TtsController.this.segmentOffset = 0;
            TtsController.this.currentPage = 0;
            SpeechCallback listener = TtsController.this.externalListener;
            if (listener != null) listener.onComplete(finished);
        }

        @Override
        public void onError(boolean fatal, int code, @Nullable String msg) {
            SpeechCallback listener = TtsController.this.externalListener;
            if (listener != null) listener.onError(fatal, code, msg);
        }

        @Override
        public void onProgress(int position, @Nullable String text, int page) {
            // The cloud engine counts from the start of the span it was given, so segmentOffset
            // turns its position into an index into currentText; for example, segmentOffset 120
            // and position 15 give 135.
            TtsController.this.globalOffset = TtsController.this.segmentOffset + position;
            if (text != null) TtsController.this.textLength = text.length();
            SpeechCallback listener = TtsController.this.externalListener;
            if (listener != null) listener.onProgress(TtsController.this.globalOffset, ArraysKtBase.cleanText(text), TtsController.this.pageForPosition(TtsController.this.globalOffset));
        }

        @Override
        public void onInitError(boolean fatal, @NotNull String msg, boolean silent) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            SpeechCallback listener = TtsController.this.externalListener;
            if (listener != null) listener.onInitError(fatal, msg, silent);
        }

        @Override
        public void destroy() {
            SpeechCallback listener = TtsController.this.externalListener;
            if (listener != null) listener.destroy();
        }

        @Override
        public void pause(boolean paused) {
            SpeechCallback listener = TtsController.this.externalListener;
            if (listener != null) listener.pause(paused);
        }
    };

    public final SpeechCallback offlineCallback = new SpeechCallback() {
        @Override
        public void onInitSuccess() {
            // Once this is true, initEngine skips the offline init.
            TtsController.this.initialized = true;
        }

        @Override
        public void onComplete(boolean finished) {
            TtsController.this.segmentOffset = 0;
            TtsController.this.currentPage = 0;
            SpeechCallback listener = TtsController.this.externalListener;
            if (listener != null) listener.onComplete(finished);
        }

        @Override
        public void onError(boolean fatal, int code, @Nullable String msg) {
            SpeechCallback listener = TtsController.this.externalListener;
            if (listener != null) listener.onError(fatal, code, msg);
        }

        @Override
        public void onProgress(int position, @Nullable String text, int page) {
            TtsController current = TtsController.instance;
            int previousOffset = TtsController.this.globalOffset;
            int offset = TtsController.this.segmentOffset;
            // Only online speaks add segmentOffset; otherwise the engine's position is stored as
            // globalOffset unchanged.
            if (TtsController.this.online) {
                position += offset;
            }
            TtsController.this.globalOffset = position;
            SpeechCallback listener = TtsController.this.externalListener;
            if (listener != null) listener.onProgress(position, ArraysKtBase.cleanText(text), TtsController.this.pageForPosition(TtsController.this.globalOffset));
        }

        @Override
        public void onInitError(boolean fatal, @NotNull String msg, boolean silent) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            TtsController.this.initialized = false;
            // A silent init error only clears initialized; the listener hears of it only when
            // silent is false.
            if (!silent) {
                SpeechCallback listener = TtsController.this.externalListener;
                if (listener != null) listener.onInitError(fatal, msg, silent);
            }
        }

        @Override
        public void destroy() {
            SpeechCallback listener = TtsController.this.externalListener;
            if (listener != null) listener.destroy();
        }

        @Override
        public void pause(boolean paused) {
            SpeechCallback listener = TtsController.this.externalListener;
            if (listener != null) listener.pause(paused);
        }
    };

    /**
     * Returns the start of segment pageIndex - 1, so pages count from 1 here; with starts [0, 12,
     * 30], pageIndex 2 gives 12. Missing bounds or an index past the list give 0. pageIndex 0
     * would ask for index -1, so every caller maps page 0 to offset 0 itself.
     */
    public final int offsetOf(int pageIndex) {
        List<Pair<String, Integer>> bounds = segmentBounds;
        if (bounds != null) {
            if (pageIndex - 1 < bounds.size()) {
                Pair<String, Integer> entry = bounds.get(pageIndex - 1);
                return ((Number) entry.getSecond()).intValue();
            }
        }
        return 0;
    }

    /**
     * Scans from the first segment for the one whose range [start, next start) holds charIndex;
     * the last segment catches whatever no earlier one matched, and a match there is turned into
     * the segment count. With starts [0, 12, 30], charIndex 5 gives 0, 15 gives 1, and 35 gives 2
     * and then 3. With no bounds the page stays 0 before the currentPage floor is applied.
     */
    public final int pageForPosition(int charIndex){
        Collection bounds = segmentBounds;
        int page = 0;
        if (bounds != null) {
            Intrinsics.checkNotNull(bounds);
            int size = bounds.size();
            int index = 0;
            Integer lastIndex;
            while (true) {
                lastIndex = null;
                if (index >= size) {
                    break;
                }
                List<Pair<String, Integer>> entries = segmentBounds;
                Pair<String, Integer> entry;
                Integer currentStart;
                if (entries != null && (entry = entries.get(index)) != null) {
                    currentStart = entry.getSecond();
                } else {
                    currentStart = null;
                }

                List<Pair<String, Integer>> sizeBounds = segmentBounds;
                Integer last;
                if (sizeBounds != null) {
                    last = sizeBounds.size() - 1;
                } else {
                    last = null;
                }

                // the last segment has no successor and always matches
                if (last == null || index != last.intValue()) {
                    List<Pair<String, Integer>> nextBounds = segmentBounds;
                    Pair<String, Integer> nextEntry = nextBounds != null ? nextBounds.get(index + 1) : null;
                    Intrinsics.checkNotNull(nextEntry);
                    int nextStart = ((Number) nextEntry.getSecond()).intValue();
                    Intrinsics.checkNotNull(currentStart);
                    int start = currentStart;
                    // The scan moves on unless start <= charIndex < nextStart; a charIndex below
                    // the first start never matches early and ends on the last segment.
                    if (start > charIndex || charIndex >= nextStart) {
                        index++;
                        continue;
                    }
                }

                page = index;
                break;
            }

            List<Pair<String, Integer>> bound = segmentBounds;
            if (bound != null) {
                lastIndex = bound.size() - 1;
            }
            // A single segment is both index 0 and the last one, so it gives page 1; an empty list
            // gives lastIndex -1 and keeps page 0.
            if (lastIndex != null && lastIndex.intValue() == page) {
                List<Pair<String, Integer>> bound2 = segmentBounds;
                Intrinsics.checkNotNull(bound2);
                page = bound2.size();
            }
        }

        // Returns the larger of currentPage and the computed page, so pages reported during
        // progress never fall below the page last set by changePage or speak.
        int current = currentPage;
        return current > page ? current : page;
    }

    /**
     * With the cloud engine chosen, this sets up the synthesizer only when there is none or it is
     * speaking, and only until TtsPlayer.initialized is set; an idle existing synthesizer is left
     * as it is. With the offline engine chosen, it asks TTSBDUtil to init until an init success
     * sets initialized.
     */
    public final void initEngine(Context context) {
        TtsPlayer textToSpeech;
        if (settings.useXfTts) {
            textToSpeech = cloudEngine;
            boolean idle = false;
            if (textToSpeech.speechSynthesizer != null &&
                    !textToSpeech.speechSynthesizer.isSpeaking()) {
                idle = true;
            }

            if (!idle) {
                textToSpeech = cloudEngine;
                Objects.requireNonNull(textToSpeech);
                textToSpeech.context = context;
                if (!textToSpeech.initialized) {
                    if (textToSpeech.speechSynthesizer == null) {
                        // initListener reports the result of creation to the cloud engine's
                        // callback, which firstInit points at cloudCallback.
                        textToSpeech.speechSynthesizer = SpeechSynthesizer.createSynthesizer(context, textToSpeech.initListener);
                    }

                    if (textToSpeech.speechSynthesizer != null) {
                        textToSpeech.speechSynthesizer.setParameter("params", null);
                    }

                    if (textToSpeech.speechSynthesizer != null) {
                        textToSpeech.speechSynthesizer.setParameter("engine_type", "cloud");
                    }

                    // Voice comes from reader settings and speed from the PLAY_SPEED preference,
                    // default "50"; the next step sets speed again from the same preference.
                    textToSpeech.applyVoice();
                    if (textToSpeech.speechSynthesizer != null) {
                        textToSpeech.speechSynthesizer.setParameter("speed", PrefsHolder.getInstance().prefs.getString("PLAY_SPEED", "50"));
                    }

                    if (textToSpeech.speechSynthesizer != null) {
                        textToSpeech.speechSynthesizer.setParameter("pitch", "50");
                    }

                    if (textToSpeech.speechSynthesizer != null) {
                        textToSpeech.speechSynthesizer.setParameter("volume", "100");
                    }

                    if (textToSpeech.speechSynthesizer != null) {
                        textToSpeech.speechSynthesizer.setParameter("stream_type", "3");
                    }

                    if (textToSpeech.speechSynthesizer != null) {
                        textToSpeech.speechSynthesizer.setParameter("request_audio_focus", "false");
                    }

                    if (textToSpeech.speechSynthesizer != null) {
                        textToSpeech.speechSynthesizer.setParameter("audio_format", "pcm");
                    }

                    if (textToSpeech.speechSynthesizer != null) {
                        // The synthesizer is given PCM as its audio format and tts.pcm under
                        // AppPaths.rootDir as its audio path.
                        textToSpeech.speechSynthesizer.setParameter("tts_audio_path", AppPaths.rootDir + "/tts.pcm");
                    }

                    // Marks setup as done, so later calls leave the synthesizer and its parameters
                    // alone.
                    textToSpeech.initialized = true;
                    return;
                }
            }

        } else if (!initialized) {
            offlineEngine.initSynthesizer(context, InitCallback.INSTANCE);
        }
    }

    /**
     * page is 1-based for a jump, 0 for the start of the text and -1 for resume; a page equal to
     * the segment count means the end and completes the reading. When settings.useXfTts no longer
     * matches usingCloud, the engine that spoke last is released and initEngine prepares the other
     * before speaking.
     */
    public final void changePage(@NotNull Context context, int page) {
        Intrinsics.checkNotNullParameter(context, "context");
        List<Pair<String, Integer>> bounds = segmentBounds;
        if (bounds != null && bounds.size() == page) {
            segmentOffset = 0;
            currentPage = 0;
            SpeechCallback listener = externalListener;
            if (listener != null) listener.onComplete(true);
            return;
        }

        boolean cloudMode = settings.useXfTts;
        // Stored before speaking, so speak's pageForPosition uses it as a floor; -1 is stored as
        // it is, and the larger computed page then wins.
        currentPage = page;
        int offset;
        if (cloudMode) {
            if (cloudMode == usingCloud) {
                if (page == -1) {
                    if (cloudEngine.speechSynthesizer != null) {
                        // A released engine (the player's exit) has nothing to resume: it speaks
                        // again from globalOffset.
                        if (cloudEngine.currentSegment == null) {
                            speak(currentText, globalOffset, true, true);
                            return;
                        }
                        // Speed and voice are read again from preferences and settings before
                        // resuming, so changes made while paused take effect.
                        cloudEngine.applySpeed();
                        cloudEngine.applyVoice();
                        if (cloudEngine.speechSynthesizer != null) {
                            cloudEngine.speechSynthesizer.resumeSpeaking();
                        }

                        if (cloudEngine.callback != null) {
                            cloudEngine.callback.pause(false);
                        }

                        return;
                    }

                    return;
                }

                if (page == 0) {
                    offset = 0;
                } else {
                    offset = offsetOf(page);
                }

                segmentOffset = offset;
                // Mask 12 sets bits 4 and 8, so speakWithDefaults keeps offset and forces
                // resetOffset and online to false; speak then takes its not-online path.
                speakWithDefaults(this, currentText, offset, false, false, 12);
            } else {
                // The offline engine spoke last, so it is released before the cloud engine is set
                // up and started.
                offlineEngine.release();
                initEngine(context);
                if (page == -1) {
                    // After a switch there is no paused engine to resume, so reading restarts from
                    // globalOffset.
                    speakWithDefaults(this, currentText, globalOffset, false, false, 12);
                } else {
                    if (page == 0) {
                        offset = 0;
                    } else {
                        offset = offsetOf(page);
                    }

                    segmentOffset = offset;
                    speakWithDefaults(this, currentText, offset, false, false, 12);
                }
            }
        } else if (cloudMode == usingCloud) {
            if (page == -1) {
                TTSBDUtil engine = offlineEngine;
                // Resume is sent only while offline work is queued; the listener hears about it
                // only if resume returns 0. A released engine (the player's exit) has no queue and
                // speaks again from globalOffset.
                if (engine.pendingBags.isEmpty()) {
                    speak(currentText, globalOffset, true, true);
                } else if (engine.synthesizer.resume() == 0 && engine.listener != null) {
                    engine.listener.pause(false);
                }

            } else {
                if (page == 0) {
                    offset = 0;
                } else {
                    offset = offsetOf(page);
                }

                segmentOffset = offset;
                speakWithDefaults(this, currentText, offset, false, false, 12);
            }
        } else {
            // The cloud engine spoke last, so it is released before the offline engine is
            // initialized and started.
            cloudEngine.release();
            initEngine(context);
            if (page == -1) {
                speakWithDefaults(this, currentText, globalOffset, false, false, 12);
            } else {
                if (page == 0) {
                    offset = 0;
                } else {
                    offset = offsetOf(page);
                }

                segmentOffset = offset;
                speakWithDefaults(this, currentText, offset, false, false, 12);
            }
        }

    }

    /**
     * Empty text does nothing. Otherwise this records the text and the online flag, rebuilds the
     * sentence starts and sets currentPage from offset. Online calls start the chosen engine at
     * offset as given. Other calls move to a segment start and set segmentOffset and globalOffset
     * to it when the page is not 0, or start at offset when it is 0. usingCloud records which
     * engine was started.
     */
    public final void speak(@NotNull String text, int offset, boolean resetOffset, boolean online) {
        Intrinsics.checkNotNullParameter(text, "text");
        if (text.length() != 0) {
            this.online = online;
            currentText = text;
            List<Pair<String, Integer>> bounds = ArraysKtBase.splitSentences(text);
            segmentBounds = bounds;
            // resetOffset makes offset the new span start and clears the page floor, so a restart
            // earlier in the text can report a lower page.
            if (resetOffset) {
                segmentOffset = offset;
                currentPage = 0;
            }

            int page = pageForPosition(offset);
            currentPage = page;

            if (online && settings.useXfTts) {
                cloudEngine.speak(text, offset);
                usingCloud = true;
            } else if (online) {
                offlineEngine.speakText(text, offset, online);
                usingCloud = false;
            } else if (page != 0) {
                int start;
                List<Pair<String, Integer>> entries = segmentBounds;
                if (entries != null) {
                    int index = page - 1;
                    if (index < entries.size()) {
                        if (page == entries.size()) {
                            start = ((Number) entries.get(index).getSecond()).intValue();
                        } else {
                            start = ((Number) entries.get(page).getSecond()).intValue();
                        }
                    } else {
                        start = 0;
                    }
                } else {
                    start = 0;
                }
                segmentOffset = start;
                globalOffset = start;
                if (settings.useXfTts) {
                    cloudEngine.speak(text, globalOffset);
                    usingCloud = true;
                } else {
                    offlineEngine.speakText(text, start, online);
                    usingCloud = false;
                }
            } else {
                // Page 0 keeps the given offset; segmentOffset stays as it was unless resetOffset
                // set it above.
                globalOffset = offset;
                if (settings.useXfTts) {
                    cloudEngine.speak(text, offset);
                    usingCloud = true;
                } else {
                    offlineEngine.speakText(text, offset, online);
                    usingCloud = false;
                }
            }
        }
    }
    /**
     * Bits in mask replace arguments with defaults: 2 sets offset to 0, 4 sets resetOffset to
     * false and 8 sets online to false. For example, mask 12 keeps offset and clears both flags.
     */
    public static /* synthetic */ void speakWithDefaults(TtsController ttsController, String text, int offset, boolean resetOffset, boolean online, int mask) {
        if ((mask & 2) != 0) {
            offset = 0;
        }
        if ((mask & 4) != 0) {
            resetOffset = false;
        }

        if ((mask & 8) != 0) {
            online = false;
        }

        ttsController.speak(text, offset, resetOffset, online);
    }

    /**
     * Points both engines' callbacks at this controller's adapters and stores l. The adapters drop
     * events while externalListener is null, so this must run before speaking for the caller to
     * hear progress.
     */
    public final void firstInit(@NotNull SpeechCallback l){
        Intrinsics.checkNotNullParameter(l, "l");
        cloudEngine.setOnLinProgressListener(cloudCallback);
        offlineEngine.setOnLinProgressListener(offlineCallback);
        externalListener = l;
    }

    public static final Companion companion = new Companion(null);
    /**
     * Holds the simple name of the Companion class, that is "Companion".
     */
    public static final String TAG = companion.getClass().getSimpleName();
    /**
     * Written once under the class lock in getInstance; volatile makes the finished object visible
     * to threads that read it without the lock.
     */
    public static volatile TtsController instance;

    /** Where the engine was last told to start in the text; kept for the player service. */
    public int startPos;

    /**
     * The player service restarts the cloud engine (speed, voice) from a start relative to
     * segmentOffset; the segment then begins there, so the engine's progress still adds up to the
     * place in the text.
     */
    public final void speakFromSegment(@NotNull String text, int start) {
        // For example, segmentOffset 100 and start 20 give 120, and the cloud engine speaks the
        // text from index 120.
        segmentOffset += start;
        cloudEngine.speak(text, segmentOffset);
    }

    /**
     * Double-checked locking: the unlocked read skips synchronization once the controller exists,
     * and the second check inside the lock stops two threads from each creating one.
     */
    public static TtsController getInstance() {
        if (instance == null) {
            synchronized (TtsController.class) {
                if (instance == null) {
                    instance = new TtsController();
                }
            }
        }
        return instance;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
