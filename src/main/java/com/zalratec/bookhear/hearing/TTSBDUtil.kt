/*
 * Drives a Baidu SpeechSynthesizer in mixed mode to read text aloud, and getInstance hands out one
 * shared instance. initSynthesizer must succeed first. On a background task it sets credentials
 * from preferences, authenticates, applies model files and voice parameters, and stores the
 * outcome in the BdTTSInitStatus preference. speakText stops current speech, reloads the voice
 * model for the chosen sound type, and queues each cleaned sentence as a bag whose utterance id
 * comes from the sentence split. The pendingBags list is shared with the inner SynthListener,
 * which matches engine progress and finish callbacks back to those bags and forwards them to the
 * SpeechCallback.
 */
package com.zalratec.bookhear.hearing

import app.store.Analytics
import android.content.Context
import android.media.AudioManager
import app.callback.SpeechCallback
import app.bitmap.ReaderSettings
import com.baidu.tts.auth.AuthInfo
import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizeBag
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import com.baidu.tts.client.TtsMode
import app.common.AppPaths
import app.util.BackgroundRunner
import app.player.AppSettings
import app.player.AppState
import app.player.PrefsHolder
import app.player.ArraysKtBase
import java.util.regex.Pattern

class TTSBDUtil {
    /**
     * Reassigned from SpeechSynthesizer.getInstance() at the start of initSynthesizer; all later
     * calls go to whatever object is held here.
     */
    @JvmField var synthesizer: SpeechSynthesizer = SpeechSynthesizer.getInstance()
    /**
     * Becomes true only at the end of a successful initSynthesizer run, so a failed attempt can be
     * retried by calling again.
     */
    var initialized: Boolean = false
    @JvmField var listener: SpeechCallback? = null

    private var textModelFile: String = ""
    private var speechModelFile: String = ""

    /**
     * Created once, lazily, so its error-once flags and last reported text last for the life of
     * this object across every re-registration.
     */
    private val ttsListener by lazy { SynthListener() }

    companion object {
        @Volatile
        private var instance: TTSBDUtil? = null

        fun getInstance(): TTSBDUtil {
            return instance ?: synchronized(this) {
                TTSBDUtil().also { instance = it }
            }
        }

        /**
         * Removes the listed symbols, trims leading and trailing characters with code at most a
         * space, then strips the remaining whitespace.
         */
        private fun cleanParagraph(text: String): String {
            // 去除特殊符号
            var result = Pattern.compile("[`~@#$%^&*()|{}\\[\\].<>/~@#\uFFE5%……&*（）——|{}【】]").matcher(text).replaceAll("")
            // 去除首尾无关字符
            var begin = 0
            var end = result.length - 1
            // 标识是从前还是从后去除指定字符
            var mark = false
            // Example: "  ab " (end 4) moves begin to 2, flips mark at 'a', drops index 4 and
            // stops at 'b', giving subSequence(2, 4) = "ab". An all-whitespace input lets begin
            // pass end, so the result is empty.
            while (begin <= end) {
                val l: Boolean = if (mark) result[end].code <= ' '.code else result[begin].code <= ' '.code
                if (mark) {
                    if (l) end-- else break
                } else {
                    if (l) begin++ else mark = true
                }
            }
            // 去除回车符、换行符、空格
            val s: String = result.subSequence(begin, end + 1).toString()
            result = if (s.isNotEmpty()) Pattern.compile("\\s*|\t|\r|\n").matcher(s).replaceAll("") else ""
            return result
        }
    }

    /**
     * The queue is cleared before stopping, so late progress or finish callbacks match no bag and
     * report nothing; initialized is left unchanged.
     */
    fun release() {
        synchronized(pendingBags) { pendingBags.clear() }
        synthesizer.stop()
        this.listener?.pause(true)
        this.listener?.onInitError(false, "", true)
        this.listener?.destroy()
    }

    /**
     * Used by updateModelFiles as PARAM_SPEAKER; any sound type outside 0..3 gets "3", the same as
     * type 2.
     */
    fun getSpeakerCode(): String {
        return when (ReaderSettings.getTypeSound()) {
            0 -> "1"
            1 -> "0"
            2 -> "3"
            3 -> "4"
            else -> "3"
        }
    }

    /**
     * 初始化合成器
     */
    fun initSynthesizer(context: Context, callback: (Boolean) -> Unit) {
        // When already initialized, success is reported at once on the caller's thread and the
        // engine is not touched.
        if (initialized) {
            callback(true)
            return
        }

        // Everything below runs on the background runner, so the method returns before the outcome
        // is known and every callback fires from that thread.
        BackgroundRunner.execute {
            synthesizer = SpeechSynthesizer.getInstance()
            // 此处需要将setApiKey方法的两个参数替换为你在百度开发者中心注册应用所得到的apiKey和secretKey
            synthesizer.setContext(context)
            synthesizer.setSpeechSynthesizerListener(ttsListener)
            synthesizer.setAppId(PrefsHolder.getInstance().prefs.getString("MUSICID", "YOUR_APP_ID"))
            synthesizer.setApiKey(PrefsHolder.getInstance().prefs.getString("MUSICKEY", "YOUR_API_KEY"), PrefsHolder.getInstance().prefs.getString("MUSICSECRECT", "YOUR_SECRET_KEY"))
            // Runs before auth, setting the model paths, speed and speaker so the model-file
            // parameters below use the current sound type.
            updateModelFiles()

            try {
                val result: AuthInfo = synthesizer.auth(TtsMode.MIX)

                // An auth failure goes to the listener with the engine's code and message and is
                // stored as a false BdTTSInitStatus; a thrown exception only calls
                // callback(false).
                if (!result.isSuccess) {
                    this.listener?.onInitError(false, "bd_code:${result.ttsError.code} msg:${result.ttsError.detailMessage}", false)
                    val holder = PrefsHolder.getInstance()
                    holder.editor.putBoolean("BdTTSInitStatus", false)
                    holder.editor.commit()
                    callback(false)
                    return@execute
                }
            } catch (e: Exception) {
                callback(false)
                return@execute
            }

            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, textModelFile)
            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, speechModelFile)

            synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9")
            synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, AppSettings.getTtsSpeed().toString())
            synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5")
            synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK)
            synthesizer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            synthesizer.initTts(TtsMode.MIX)

            val holder = PrefsHolder.getInstance()
            holder.editor.putBoolean("BdTTSInitStatus", true)
            holder.editor.commit()

            // 初始化成功
            this.listener?.onInitSuccess()
            // Set after onInitSuccess and before callback(true), so the callback already sees it
            // as true.
            initialized = true

            callback(true)
        }
    }

    /**
     * 更新本地模型
     */
    fun updateModelFiles() {
        // Only the speech model varies with the sound type; for any other value it falls back to
        // the text model file.
        val mInfo = when (ReaderSettings.getTypeSound()) {
            0 -> "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat"
            1 -> "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat"
            2 -> "bd_etts_common_speech_yyjw_mand_eng_high_am-mix_v3.0.0_20170512.dat"
            3 -> "bd_etts_common_speech_as_mand_eng_high_am_v3.0.0_20170516.dat"
            else -> "bd_etts_text.dat"
        }
        textModelFile = AppPaths.ttsDir + "bd_etts_text.dat"
        speechModelFile = AppPaths.ttsDir + mInfo

        // Speed and speaker are reapplied on every call, so a changed setting takes effect at the
        // next speakText.
        updateSpeed()

        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, getSpeakerCode())
    }

    /**
     * 更新速度
     */
    fun updateSpeed() {
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, AppSettings.getTtsSpeed().toString())
    }

    /**
     * Holds the bags queued by the latest speakText, guarded by synchronizing on the list itself;
     * SynthListener reads copies taken under that lock.
     */
    @JvmField val pendingBags: MutableList<SpeechSynthesizeBag> = mutableListOf()

    /**
     * play text to speech
     */
    fun speakText(text: String?, offset: Int, fromOffset: Boolean) {
        // 内容为空则不合成
        if (text.isNullOrEmpty()) {
            // Null or empty text returns without stopping what is already playing.
            return
        }

        BackgroundRunner.execute {
            synthesizer.stop()
            updateModelFiles()

            try {
                // If loading throws, the task ends with speech already stopped and nothing new
                // queued.
                synthesizer.loadModel(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, speechModelFile)
            } catch (e: Exception) {
                return@execute
            }

            val bags = synchronized(pendingBags) {
                pendingBags.clear()
                // With fromOffset, offset must lie in 0..text.length because it cuts the text
                // before splitting. Otherwise the whole text is split and only sentences whose
                // second value is at least offset are kept.
                if (fromOffset) {
                    val sub = text.substring(offset)
                    val list = ArraysKtBase.splitSentences(sub)
                    for (item in list) {
                        val splitText = cleanParagraph(item.first)
                        // Sentences that clean down to nothing, such as ones made only of listed
                        // symbols, are dropped; the id is stored as text and parsed back to Int in
                        // onProgress.
                        if (splitText.isNotEmpty()) {
                            val bag: SpeechSynthesizeBag = SpeechSynthesizeBag()
                            bag.text = splitText
                            bag.utteranceId = item.second.toString()
                            pendingBags.add(bag)
                        }
                    }
                } else {
                    val list = ArraysKtBase.splitSentences(text)
                    for (item in list) {
                        // 找到起始段落
                        if (item.second >= offset) {
                            val splitText = cleanParagraph(item.first)
                            if (splitText.isNotEmpty()) {
                                val bag = SpeechSynthesizeBag()
                                bag.text = splitText
                                bag.utteranceId = item.second.toString()
                                pendingBags.add(bag)
                            }
                        }
                    }
                }

                // A copy is returned so the speak calls below run outside the lock.
                pendingBags.toList()
            }

            // With nothing to speak, the engine is paused, and the listener hears of it only if
            // pause() returns 0.
            if (bags.isEmpty()) {
                if (synthesizer.pause() == 0) listener?.pause(true)
                return@execute
            }

            try {
                // Each bag is passed to speak() in order; only a 0 result for the first one tells
                // the listener playback runs. Exceptions end the loop silently.
                bags.forEachIndexed { index, bag ->
                    val result = synthesizer.speak(bag)
                    if (result == 0 && index == 0) {//首条播放成功
                        this@TTSBDUtil.listener?.pause(false)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 总进度监听器
     */
    fun setOnLinProgressListener(onLineProgressListener: SpeechCallback) {
        this.listener = onLineProgressListener
        // Registers the shared SynthListener again on the current synthesizer.
        this.synthesizer.setSpeechSynthesizerListener(ttsListener)
    }

    /**
     * 句子进度监听器
     */
    inner class SynthListener : SpeechSynthesizerListener {
        /**
         * Cleared after the first -400 error, so that code reaches the listener only once.
         */
        private var reportAuthError = true
        /**
         * Cleared on the first error of any kind, so only one audio_play_fail event is ever
         * logged.
         */
        private var failReported = true
        /**
         * Text last sent to onProgress, used to skip repeated progress callbacks for one sentence.
         */
        private var lastText = ""

        override fun onSynthesizeStart(s: String?) {
        }

        override fun onSynthesizeDataArrived(s: String, bytes: ByteArray, i: Int, i1: Int) {
        }

        override fun onSynthesizeFinish(s: String?) {

        }

        override fun onSpeechStart(s: String?) {
            this@TTSBDUtil.listener?.pause(false)

        }

        override fun onSpeechProgressChanged(progressID: String, progress: Int) {
            try {
                for (bag in synchronized(pendingBags) { pendingBags.toList() }) {
                    if (bag.utteranceId == progressID) {
                        // Two consecutive sentences with identical cleaned text are also reported
                        // only once.
                        if (lastText.isNotEmpty() && lastText == bag.text) continue
                        lastText = bag.text

                        listener?.onProgress(bag.utteranceId.toInt(), bag.text, 0)
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Completion is reported only when the finished id equals the last queued bag's id; a
         * null, empty or unknown id, or an emptied queue, reports nothing.
         */
        override fun onSpeechFinish(progressID: String?) {
            if (progressID == null || progressID.isEmpty()) return
            val bags = synchronized(pendingBags) { pendingBags.toList() }
            for (bag in bags) {
                if (bag.utteranceId == progressID) {
                    // 最后一句播放完毕
                    if (bags.last().utteranceId == progressID) {
                        listener?.onComplete(false)
                    }
                    break
                }
            }
        }

        override fun onError(s: String?, speechError: SpeechError?) {
            if (speechError != null && speechError.code == -400 && reportAuthError) {
                reportAuthError = false
                this@TTSBDUtil.listener?.onError(false, speechError.code, speechError.description)
            }

            if (failReported) {
                failReported = false
                // When no bean is loaded, the book and chapter ids are logged as the text "null".
                val has = AppState.instance.loadCurrentBean()
                val id = has?.book?._id
                val chapterId = has?.book?.currChar
                Analytics.logEvent("audio_play_fail", "err", "bd_code:${speechError?.code} s:${speechError?.description}", "ts_id", "" + id, "chapter_id", "" + chapterId)
            }
        }
    }
}
