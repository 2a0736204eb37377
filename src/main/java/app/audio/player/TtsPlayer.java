/*
 * Speaks text through the cloud SpeechSynthesizer and reports to a single SpeechCallback. speak
 * keeps the part of the text from the given offset in fullText. On a background thread it then
 * starts speaking that part, or, if it is longer than 4000 characters, cuts it into 4000-character
 * slices, starts the first and queues the rest in segments. synthesizerListener.onCompleted starts
 * each queued slice in turn and tells the callback when none are left or when an error occurs,
 * while onSpeakProgress turns the engine's ranges inside currentSegment into text pieces for the
 * callback. The synthesizer must first be created with initListener, which
 * TtsController.initEngine does; until then speak makes no sound.
 */
package app.audio.player;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.HearBean;

import app.store.Analytics;
import app.bitmap.ReadStyle;
import app.bitmap.ReaderSettings;
import app.callback.SpeechCallback;
import app.player.AppState;
import app.player.PrefsHolder;
import app.util.BackgroundRunner;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * TTS Model
 * 讯飞TTS 在线模式
 */
public final class TtsPlayer {
    /**
     * Null until TtsController.initEngine creates it; most calls in this class are skipped while
     * it is null.
     */
    public SpeechSynthesizer speechSynthesizer;
    public final ReadStyle pageConfigs;
    public Context context;
    /**
     * With endPos, holds the last progress range inside currentSegment; endPos is stored one past
     * the engine's end so it works as an exclusive substring end.
     */
    public int beginPos;
    public int endPos;
    /**
     * The last piece that was reported to the callback or held back; onSpeakProgress compares each
     * new piece with it.
     */
    public String lastText = "";
    /**
     * The requested text from the offset onward; it keeps its earlier value when the offset is at
     * or past the end of the text.
     */
    public String fullText;
    /**
     * Slices still to be spoken after currentSegment; cleared at the start of each speak call.
     */
    public List<String> segments;
    /**
     * The slice now given to the synthesizer, which progress ranges index into; release sets it to
     * null.
     */
    public String currentSegment;
    public SpeechCallback callback;
    /**
     * Set by TtsController.initEngine once the synthesizer and its parameters are in place; later
     * init calls then leave them alone.
     */
    public boolean initialized;

    public TtsPlayer(){
        pageConfigs = ReadStyle.getInstance();
    }

    /**
     * Does nothing until a synthesizer was created. Leaves no slice to resume, sets the
     * skip-by-voice flag in memory and in preferences, then tells the listener to tear down.
     */
    public final void release() {
        if (speechSynthesizer == null) return;
        stop();
        currentSegment = null;
        ReadStyle config = pageConfigs;
        Intrinsics.checkNotNullExpressionValue(config, "pageConfigs");
        config.skipByVoice = true;
        PrefsHolder prefsHolder = PrefsHolder.getInstance();
        prefsHolder.editor.putBoolean("SKIPBYVOICE", true);
        prefsHolder.editor.commit();
        SpeechCallback listener = callback;
        if (listener != null) listener.destroy();
    }

    public final void applySpeed() {
        // Reads the PLAY_SPEED preference on every call, with "50" when it is unset.
        String speed = PrefsHolder.getInstance().prefs.getString("PLAY_SPEED", "50");
        if (speechSynthesizer != null) speechSynthesizer.setParameter("speed", speed);
    }

    public final void applyVoice() {
        // The voice name comes from ReaderSettings.getTtsType, and speed is applied after it from
        // preferences.
        String voiceName = ReaderSettings.getTtsType();
        if (speechSynthesizer != null) speechSynthesizer.setParameter("voice_name", voiceName);
        applySpeed();
    }

    /**
     * text 要读的文字
     * offset：开始朗读的位置
     */
    public final void speak(@NotNull String text, int offset) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Empty text and negative offsets are ignored without telling the callback.
        if (text.length() == 0) return;
        if (offset < 0) return;

        List<String> oldSegments = segments;
        if (oldSegments != null) oldSegments.clear();

        if (offset < text.length()){
            String substring = text.substring(offset);
            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");
            fullText = substring;
        }
        String readText = fullText;
        // fullText is null here only when no earlier call stored it and the offset is at or past
        // the end of the text.
        if (readText == null) return;

        // asyn start read content
        final int length = readText.length();
        // The work runs on BackgroundRunner, so speak returns before speaking starts, and the task
        // reads fullText when it runs rather than when it was queued.
        BackgroundRunner.execute(new Runnable() {
            public final void run() {
                // For example, 9500 characters give 9500 / 4000 = 2 slices plus one for the 1500
                // left over: [0, 4000), [4000, 8000) and [8000, 9500). Exactly 4000 characters
                // take the single-slice path.
                if (length > 4000) {
                    TtsPlayer player = TtsPlayer.this;
                    String fullText = player.fullText;
                    Intrinsics.checkNotNull(fullText);
                    int count = fullText.length()/ 4000;
                    if (fullText.length() % 4000 != 0){
                        count ++;
                    }
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i<count; i++){
                        int startIndex = i * 4000;
                        int sliceEnd = (i+1) * 4000;

                        String slice;
                        if (startIndex > fullText.length()) {
                            slice = null;
                        } else if (sliceEnd > fullText.length()) {
                            slice = fullText.substring(startIndex);
                            Intrinsics.checkNotNullExpressionValue(slice, "(this as java.lang.String).substring(startIndex)");
                        } else {
                            slice = fullText.substring(startIndex, sliceEnd);
                            Intrinsics.checkNotNullExpressionValue(slice, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                        }
                        list.add(slice);
                    }
                    player.segments = list;
                    List<String> tmpList = segments;
                    Intrinsics.checkNotNull(tmpList);
                    String s1 = tmpList.get(0);
                    currentSegment = s1;
                    if (speechSynthesizer != null) {
                        speechSynthesizer.startSpeaking(s1, synthesizerListener);
                    }
                    tmpList = segments;
                    Intrinsics.checkNotNull(tmpList);
                    // Removing the started slice leaves segments holding only the slices
                    // onCompleted must start next.
                    tmpList.remove(0);
                }else{
                    TtsPlayer tts = TtsPlayer.this;
                    String tmp = TtsPlayer.this.fullText;
                    tts.currentSegment = tmp;
                    if (speechSynthesizer != null) {
                        speechSynthesizer.startSpeaking(tmp, synthesizerListener);
                    }
                }
                // Tells the callback that playback is running once the first slice has been handed
                // to the synthesizer.
                if (callback != null) {
                    callback.pause(false);
                }
            }
        });

    }

    public final void stop() {
        if (speechSynthesizer != null) {
            if (speechSynthesizer != null) speechSynthesizer.stopSpeaking();
        }
    }

    @NotNull
    public final SynthesizerListener synthesizerListener = (new SynthesizerListener() {
        public void onBufferProgress(int percent, int beginPos, int endPos, @Nullable String info) {
        }

        public void onSpeakBegin() {
            System.currentTimeMillis();
        }

        public void onSpeakPaused() {
        }

        public void onSpeakResumed() {
        }

        public void onEvent(int eventType, int code, int everageSpeed, @Nullable Bundle info) {
            if (20001 == eventType) {
                if (info != null) {
                    info.getString("audio_url");
                }
            }
        }

        public void onCompleted(@Nullable SpeechError error) {
            Objects.toString(error);
            // On success with slices left, the next one is started and the method returns without
            // notifying anyone; only the last slice's completion reaches onComplete(false).
            if (error == null) {
                List<String> list = TtsPlayer.this.segments;
                if (list != null){
                    Intrinsics.checkNotNull(list);
                    if (!list.isEmpty()){
                        list = TtsPlayer.this.segments;
                        Intrinsics.checkNotNull(list);
                        String s = list.get(0);
                        TtsPlayer.this.currentSegment = s;
                        SpeechSynthesizer synthesizer = TtsPlayer.this.speechSynthesizer;
                        Intrinsics.checkNotNull(synthesizer);
                        synthesizer.startSpeaking(s, this);
                        list = TtsPlayer.this.segments;
                        Intrinsics.checkNotNull(list);
                        list.remove(0);
                        return;
                    }
                }
                SpeechCallback listener = TtsPlayer.this.callback;
                if (listener != null){
                    listener.onComplete(false);
                }
            }else{
                HearBean bean = AppState.Companion.getInstance().loadCurrentBean();
                HearBook book;
                if (bean != null) {
                    book = bean.getBook();
                } else {
                    book = null;
                }
                // With no book loaded, String.valueOf turns the missing id and character position
                // into the text "null" in the logged event.
                String bookId = String.valueOf(book != null ? book._id : null);
                Integer currChar = null;
                if (book != null) {
                    currChar = book.currChar;
                }
                String curChapterId = String.valueOf(currChar);

                StringBuilder sb = new StringBuilder();
                sb.append("xf_code:").append(error.getErrorCode()).append(" s:").append(error.getErrorDescription());

                // The error is logged with the engine's code and description and the book's id,
                // then passed on to the callback as fatal.
                Analytics.logEvent("audio_play_fail", "err", sb.toString(), "ts_id", bookId, "chapter_id", curChapterId);
                SpeechCallback listener = TtsPlayer.this.callback;
                if (listener != null) {
                    listener.onError( true, error.getErrorCode(), error.getErrorDescription());
                }
            }
        }

        // Ranges count within currentSegment, not the whole text; a range that does not fit gives
        // an empty piece instead of an exception.
        public void onSpeakProgress(int percent, int startPos, int endPos) {
            TtsPlayer.this.beginPos = startPos;
            TtsPlayer.this.endPos = endPos + 1;
            String cropText;
            String nowText;
            try {
                nowText = TtsPlayer.this.currentSegment;
                Intrinsics.checkNotNull(nowText);
                cropText = nowText.substring(TtsPlayer.this.beginPos, TtsPlayer.this.endPos);
            } catch (Exception ex) {
                cropText = "";
            }
            Intrinsics.checkNotNullExpressionValue(cropText, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            // Progress is reported only when the spoken piece changes and does not contain the last
            // piece.
            if (((TtsPlayer.this.lastText.length()) == 0) || !Intrinsics.areEqual(TtsPlayer.this.lastText, cropText)){
                int idx = 0;
                // An empty lastText is contained in every string, so the first piece after startup
                // is only stored and never reported.
                if (StringsKt.contains(cropText, TtsPlayer.this.lastText, false)) {
                    TtsPlayer.this.lastText = cropText;
                } else {
                    TtsPlayer.this.lastText = cropText;
                    String.valueOf(idx);
                    idx = TtsPlayer.this.beginPos;
                    SpeechCallback listener = TtsPlayer.this.callback;
                    if (listener != null) {
                        // endPos here is the method parameter, one less than the field, so the
                        // callback gets the engine's end index inside the slice, with page 0;
                        // TtsController adds segmentOffset and works out the page.
                        listener.onProgress(endPos, cropText, 0);
                    }
                }
            }
        }
    });

    @NotNull
    public final InitListener initListener = new InitListener(){
        @Override
        public void onInit(int code) {
            // Any code other than 0 counts as failure and is reported as a fatal, non-silent init
            // error with the code in the message.
            if (code != 0) {
                SpeechCallback listener = callback;
                if (listener != null) listener.onInitError(true, "xf_code:" + code, false);
            } else if (callback != null) callback.onInitSuccess();
        }
    };
    public final void setOnLinProgressListener(@Nullable SpeechCallback callback) {
        this.callback = callback;
    }
}
