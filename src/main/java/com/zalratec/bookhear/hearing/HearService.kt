/*
 * A started Android service that speaks a book's chapters aloud. It turns action intents into
 * calls on a chapter presenter, on a text-to-speech controller that switches between a cloud
 * engine and an offline engine, and on a background-music player. Commands come in through
 * onStartCommand, the notification's broadcast receiver, EventBus messages for media buttons and
 * call state, and internal calls to inServiceStart, and each of these paths ends in doThing.
 * Presenter and speech results come back through the two inner listener classes, which update the
 * shared AppState, post EventBus messages for the UI and refresh the foreground notification. A
 * single main-thread Handler runs the sleep timer, a five-second play-time counter and a delayed
 * prefetch of upcoming chapters, and all three check AppState.paused.
 */
package com.zalratec.bookhear.hearing

import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.RemoteViews
import androidx.annotation.IdRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.network.BookApi
import app.callback.SpeechCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.listenxs.txsplayes.R
import com.zalratec.bookhear.beans.hear.BookChapter
import com.zalratec.bookhear.ui.activity.MainActivity
import com.zalratec.bookhear.utils.AppUtils
import com.zalratec.bookhear.utils.PhoneStateUtil
import app.hear.contract.ChapterView
import app.player.AppState
import app.player.AppSettings
import app.player.PrefsHolder
import config.EventMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.hear.presenter.ChapterListObserver
import app.hear.presenter.ChapterPresenter
import io.reactivex.schedulers.Schedulers
import audio.AudioPlayer
import sound.BgPreparedListener
import sound.TipCompletionListener
import app.store.Analytics
import app.bitmap.BookShelf
import app.bitmap.ReaderSettings
import app.audio.player.TtsController
import kotlin.collections.mapOf

/**
 * Clients cannot bind to this service. They drive it only through started intents built by the
 * companion helpers, and doThing reads each intent's action and its "p1"/"p2" extras.
 */
class HearService : Service() {

    /**
     * Loads chapter lists and chapter text. Its view is set to a PresenterListener in onCreate, so
     * every result reaches this service through that listener.
     */
    private val chapterPresenter: ChapterPresenter = ChapterPresenter()

    /**
     * A shared controller. Most actions branch on settings.useXfTts to choose between cloudEngine
     * and offlineEngine.
     */
    private val ttsControl: TtsController = TtsController.getInstance()

    /**
     * App-wide state read and written throughout this service: the current book, paused,
     * isFinished, useXfTts and the play-time counters.
     */
    private val readState: AppState = AppState.instance

    /**
     * Set by each error callback. The notification's play button checks it, clears it and reruns
     * "start" instead of toggling pause.
     */
    private var hasPlayError = false

    /**
     * The same instance is registered in onCreate and unregistered in onDestroy.
     */
    private val notificationReceiver: NotificationReceiver by lazy { NotificationReceiver() }

    /**
     * Time counted by timerRunnable since the sleep timer was last set. It grows by 1000 per tick
     * and only while playing.
     */
    private var elapsedMillis = 0

    /**
     * -1 means no sleep timer. Any other value is compared directly against elapsedMillis, so it
     * must use the same unit.
     */
    private var sleepDuration = -1

    /**
     * Bound to the main looper, so every runnable here runs on the main thread, the same thread as
     * the MAIN-mode EventBus subscriber.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())


    /**
     * Returning null means the service can only be started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * True only when a ringing or off-hook call state paused playback. Because of this flag, the
     * idle state resumes only what a call paused and leaves the user's own pause alone.
     */
    private var pausedByCall = false

    override fun onCreate() {
        super.onCreate()
        // Registered first, so media-button and call events are received for the service's whole
        // lifetime.
        EventBus.getDefault().register(this)
        ttsControl.initEngine(this)
        // Kept true while the service is alive. onDestroy resets it to false.
        readState.needsRefresh = true
        // Listens for the two actions that the notification's buttons broadcast.
        val intentFilter = IntentFilter().apply {
            addAction("nof_exit")
            addAction("nof_pause")
        }
        registerReceiver(notificationReceiver, intentFilter)
        // Installs the callback that reports progress, pause, error and completion back to this
        // service.
        ttsControl.firstInit(TtsListener())
        // Must be set before any "start" is handled, because doThing delivers loaded chapters
        // through chapterPresenter.view.
        chapterPresenter.view = PresenterListener()
        // The first play-time tick runs five seconds after creation, and each tick reposts itself.
        handler.postDelayed(playTimeRunnable, 5000)
    }

    /**
     * For intents with an action, this handles "start" and "chapter_go" by posting the
     * notification first, which calls startForeground as startForegroundService requires. It then
     * dispatches the action and registers the media session. Intents without an action fall
     * through to the default result.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && intent.action != null) {
            intent.action!!.let {
                // showNotification returns without posting when there is no current book.
                // startService uses the foreground path only when a book exists, so the two
                // conditions match.
                if (postsNotification(intent.action)) {
                    showNotification(intent.action.toString(), readState.paused)
                }
                doThing(intent)
            }
            PhoneStateUtil.registerMediaSession(this)
            return super.onStartCommand(intent, flags, startId)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * The single dispatcher for every action. onStartCommand calls it, and so does inServiceStart.
     * Internal actions therefore run synchronously on the caller's stack and skip the notification
     * refresh and media-session step in onStartCommand.
     */
    private fun doThing(intent: Intent) {
        when (intent.action) {
            "start" -> {
                // Not used here. The value is passed unchanged to chapterListLoaded and then to
                // loadChapter.
                val tingShuTo = intent.getBooleanExtra("p1", false)
                val book = readState.loadCurrentBean()
                // With no current book, the error goes through the listener, which posts
                // "error_dictionary" and sets hasPlayError.
                if (book == null) {
                    (chapterPresenter.view as? ChapterView)?.dictionaryError("")
                } else {
                    // The chapter list is fetched again when the book is flagged hasUp or has no
                    // cached list. The fetch runs on the io scheduler and is delivered on the main
                    // thread. Otherwise the cached list goes straight to the listener.
                    if (book.book.hasUp || book.loadByChapterList.isNullOrEmpty()) {
                        BookApi().getBookChapters(book.book)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ChapterListObserver(chapterPresenter, book.book, tingShuTo))
                    } else {
                        (chapterPresenter.view as? ChapterView)?.chapterListLoaded(book.loadByChapterList!!, tingShuTo)
                    }
                }
                // Background music starts whenever the setting is on, whether or not a chapter has
                // loaded yet.
                if (AppSettings.isBgMusic()) {
                    AudioPlayer.getInstance().play(AudioPlayer.getInstance().findTrack(ReaderSettings.getMusicBackground()), "IA.start")
                }
            }
            "pause" -> {
                // After the book has ended, both pause and resume are ignored here.
                if (readState.isFinished) {
                    return
                }
                // p1 true means pause and false means resume. Resuming goes through changePage
                // with -1 rather than through an engine resume call.
                val shouldPause = intent.getBooleanExtra("p1", false)
                if (!shouldPause) {
                    ttsControl.changePage(this, -1)
                } else {
                    if (ttsControl.settings.useXfTts) {
                        // If the cloud synthesizer is null, this returns before calling the
                        // callback, so the paused state and the notification stay as they were.
                        with(ttsControl.cloudEngine) { speechSynthesizer?.let { it.pauseSpeaking() } ?: return; callback?.pause(true) }
                    } else {
                        // The pause is reported through the listener only when the offline
                        // synthesizer's pause returns 0.
                        with(ttsControl.offlineEngine) { synthesizer.let { if (it.pause() == 0) listener?.pause(true) }}
                    }
                }
            }
            "chapter_go" -> {
                // p1 is the chapter index and defaults to 0. p2 says whether the move came from a
                // click.
                val index = intent.getIntExtra("p1", 0)
                val fromClick = intent.getBooleanExtra("p2", false)
                chapterPresenter.loadChapter(true, index, false, fromClick)
            }
            "sleep_change" -> {
                if (readState.isFinished) {
                    return
                }
                // Setting a timer while paused resumes playback, because the timer only counts
                // while playing. Passing !paused here is true only when not paused, so inside
                // this branch it always resumes.
                if (readState.paused) {
                    inServiceStart("pause") {
                        putExtra("p1", !readState.paused)
                    }
                }
                // A value of 0 clears the timer.
                val sleepSeconds = intent.getIntExtra("p1", 0)
                // Resetting the count and removing any pending tick means a new value counts from
                // zero with only one tick chain running.
                elapsedMillis = 0
                sleepDuration = sleepSeconds
                handler.removeCallbacks(timerRunnable)
                if (sleepSeconds == 0) {
                    // Setting -1 makes formatSleepTime return an empty string, so the notification
                    // shows the chapter name again.
                    sleepDuration = -1
                    showNotification("sleepChange", readState.paused)
                } else {
                    // The first tick runs one second later.
                    handler.postDelayed(timerRunnable, 1000)
                }
            }
            "exit" -> {
                // Playback is paused synchronously before stopSelf, which leads to onDestroy
                // releasing the engines.
                if (!readState.paused) {
                    inServiceStart("pause") {
                        putExtra("p1", true)
                    }
                }
                stopSelf()
            }
            "speed_change" -> {
                if (readState.isFinished) {
                    return
                }
                // The current global offset is saved as the start position, and the engine is
                // stopped and restarted at the same place with the new speed. The cloud engine
                // takes an offset relative to the current segment. For example, a global offset of
                // 1200 with a segment offset of 1000 restarts 200 characters into the segment. The
                // offline engine takes the global offset.
                ttsControl.startPos = ttsControl.globalOffset
                if (ttsControl.settings.useXfTts) {
                    ttsControl.cloudEngine.stop()
                    ttsControl.cloudEngine.applySpeed()
                    ttsControl.speakFromSegment(ttsControl.currentText, ttsControl.globalOffset - ttsControl.segmentOffset)
                } else {
                    ttsControl.offlineEngine.synthesizer.stop()
                    ttsControl.offlineEngine.updateSpeed()
                    ttsControl.offlineEngine.speakText(ttsControl.currentText, ttsControl.globalOffset, false)
                }
            }
            "pronunciation_change" -> {
                // The engine and voice are prepared here without speaking, as the comment below
                // describes.
                if (readState.isFinished) {
                    // After the book's end the chosen engine and voice are only made ready; the
                    // chapter picked next speaks with them.
                    ttsControl.initEngine(this)
                    ttsControl.cloudEngine.applyVoice()
                    return
                }
                with(ttsControl) {
                    // The current page is recomputed from globalOffset before any engine is
                    // restarted.
                    currentPage = pageForPosition(globalOffset)
                    val useXf = settings.useXfTts
                    // There are four cases. Cloud wanted and cloud already running: apply the
                    // voice and restart. Cloud wanted while offline is running: release offline,
                    // init, then speak. Offline wanted and offline running: stop, reload the model
                    // files, then resume. Offline wanted while cloud is running: release cloud and
                    // start the offline synthesizer.
                    if (useXf) {
                        cloudEngine.applyVoice()
                        // True here means the engine currently in use is already the cloud one.
                        if (settings.useXfTts == usingCloud) {
                            cloudEngine.stop()
                            // When the position lies past the segment start, speaking resumes
                            // relative to the segment. For example, global 1500 and segment 1000
                            // give startPos 500. Otherwise the cloud engine speaks from
                            // globalOffset directly.
                            if (globalOffset > segmentOffset) {
                                startPos = globalOffset - segmentOffset
                                speakFromSegment(currentText, startPos)
                            } else {
                                startPos = globalOffset
                                cloudEngine.speak(currentText, globalOffset)
                            }
                        } else {
                            offlineEngine.release()
                            initEngine(this@HearService)
                            speak(currentText, globalOffset, false, false)
                        }
                    } else if (useXf == usingCloud) {
                        offlineEngine.synthesizer.stop()
                        offlineEngine.updateModelFiles()
                        offlineEngine.speakText(currentText, globalOffset, false)
                    } else {
                        cloudEngine.release()
                        // Speaking waits for the init callback, so it starts only once the offline
                        // synthesizer is ready.
                        offlineEngine.initSynthesizer(this@HearService) {
                            speak(currentText, globalOffset, false, false)
                        }
                    }
                }
                // Does nothing when readState.useXfTts is set.
                schedulePrefetch()
            }
            "progress_change" -> {
                // p1 is passed straight to changePage.
                val progress = intent.getIntExtra("p1", 0)
                ttsControl.changePage(this, progress)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Only the engine chosen by the current settings is released.
        ttsControl.let {
            if (it.settings.useXfTts) {
                it.cloudEngine.release()
            } else {
                it.offlineEngine.release()
            }
        }
        AudioPlayer.getInstance().release()
        unregisterReceiver(notificationReceiver)
        handler.removeCallbacks(timerRunnable)
        handler.removeCallbacks(prefetchRunnable)
        handler.removeCallbacks(playTimeRunnable)
        // Passing null clears every pending runnable and message, including the three removed
        // above.
        handler.removeCallbacksAndMessages(null)
        TTSBDUtil.getInstance().release()
        // Any exception is caught and dropped. A failure ends this block early, but onDestroy
        // still goes on to reset needsRefresh.
        try {
            PhoneStateUtil.mediaSession?.release()
            PhoneStateUtil.noisyReceiver?.let { unregisterReceiver(it) }
            PhoneStateUtil.mediaButtonReceiver?.let { PhoneStateUtil.audioManager?.unregisterMediaButtonEventReceiver(it) }
        } catch (e: Exception) {
            e.message
        }
        readState.needsRefresh = false
    }


    /**
     * Runs on the main thread. "media_bt_change" carries a key code in ev.code, and
     * "call_status_change" carries a telephony state in ev.tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeNight(ev: EventMessage) {
        when (ev.name) {
            "media_bt_change" -> {
                when (ev.code) {
                    // Stop only ever pauses, and only when playback is running.
                    KeyEvent.KEYCODE_MEDIA_STOP -> {
                        if (!readState.paused) {
                            inServiceStart("pause") { putExtra("p1", true) }
                        }
                    }
                    KeyEvent.KEYCODE_MEDIA_NEXT -> {
                        // A negative value means there is no next chapter, so a toast is shown
                        // instead. p2 true is passed as fromClick.
                        val nextChapter = readState.getNextChar()
                        if (nextChapter >= 0) {
                            inServiceStart("chapter_go") {
                                putExtra("p1", nextChapter)
                                putExtra("p2", true)
                            }
                        } else {
                            AppUtils.showToast(R.string.qynh5ne)
                        }
                    }
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                        val previousChapter = readState.getPrevChar()
                        if (previousChapter >= 0) {
                            inServiceStart("chapter_go") {
                                putExtra("p1", previousChapter)
                                putExtra("p2", true)
                            }
                        } else {
                            AppUtils.showToast(R.string.dsXlv)
                        }
                    }
                    // Every play/pause key toggles, by passing the opposite of the current paused
                    // state.
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_HEADSETHOOK,
                    KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                        inServiceStart("pause") {
                            putExtra("p1", !readState.paused)
                        }
                    }
                }
            }
            "call_status_change" -> {
                when (ev.tag) {
                    TelephonyManager.EXTRA_STATE_IDLE -> {
                        // Resumes only when the call caused the pause and playback is still
                        // paused. If the user resumed during the call, the flag stays set.
                        if (pausedByCall) {
                            if (readState.paused) {
                                pausedByCall = false
                                inServiceStart("pause") {
                                    putExtra("p1", false)
                                }
                            }
                        }
                    }
                    TelephonyManager.EXTRA_STATE_OFFHOOK,
                    TelephonyManager.EXTRA_STATE_RINGING -> {
                        // Pauses only running playback, and records that the call caused it.
                        if (!readState.paused) {
                            pausedByCall = true
                            inServiceStart("pause") {
                                putExtra("p1", true)
                            }
                        }
                    }
                    else -> {

                    }
                }

            }
        }
    }


    /**
     * The presenter's view. It turns loaded lists and text into playback and turns failures into
     * UI events and error flags.
     */
    inner class PresenterListener : ChapterView {
        /**
         * Posts the error for the UI, pauses the music and sets hasPlayError so the notification
         * button retries "start".
         */
        override fun dictionaryError(msg: String) {
            EventBus.getDefault().post(EventMessage("error_dictionary", "", "", -1, -1))
            AudioPlayer.getInstance().pauseBg()
            hasPlayError = true
        }

        /**
         * Pauses playback and music and posts "error_content". The audible error tip is skipped
         * when z2 is true. The failure message is logged.
         */
        override fun contentFail(z: Boolean, msg: String, z2: Boolean) {
            inServiceStart("pause") {
                putExtra("p1", true)
            }
            if (!z2) {
                AudioPlayer.getInstance().playErrorTip(this@HearService)
            }
            AudioPlayer.getInstance().pauseBg()
            EventBus.getDefault().post(EventMessage("error_content", "", "", -1, -1))
            hasPlayError = true
            Analytics.logEvent("audio_errtips_chapter_show", "err", msg)
        }

        /**
         * Clears the book's hasUp and willClearCache flags and stores the list size as realSize,
         * which bounds prefetching. It then opens the book, sets progress to currChar and loads
         * that chapter, forwarding z.
         */
        override fun chapterListLoaded(list: List<BookChapter>, z: Boolean) {
            readState.loadCurrentBean()?.run {
                book.hasUp = false
                book.willClearCache = false
                book.realSize = list.size
                readState.openBook(book, list, true)
                readState.updateProgress(book.currChar, false)
                chapterPresenter.loadChapter(false, book.currChar, z, false)
            }
        }

        /**
         * Speaking starts at the saved hearPos, or at 0 when z is true. If the start equals the
         * text length, removePosition becomes the list size. For example, text length 3000 with
         * hearPos 3000 posts chapter_change with list.size twice. Any other start posts 0 as the
         * second value.
         */
        override fun contentLoaded(
            z: Boolean,
            i: Int,
            s: String,
            list: List<Pair<String, Int>>,
            z2: Boolean
        ) {
            readState.updateProgress(i, z)
            readState.isFinished = false
            var removePosition = 0
            readState.loadCurrentBean()?.run {
                val hearPos = book.hearPos
                val maxLen = list.size
                var rPos = hearPos
                if (z) rPos = 0
                val fullLen = s.length
                if (fullLen == rPos) {
                    removePosition = maxLen
                }
                // An exception from speak is swallowed, so the events below are still posted.
                try {
                    ttsControl.speak(s, rPos, true, z2)
                } catch (e: Exception) {
                    e.message
                }
            }
            EventBus.getDefault()
                .post(EventMessage("chapter_change", "", "", list.size, removePosition))
            readState.sentenceCount = list.size
            EventBus.getDefault().post(EventMessage("finishContent", s, "", -1, -1))
        }
    }

    /**
     * Passed to firstInit in onCreate as the speech callback.
     */
    inner class TtsListener : SpeechCallback {

        override fun onInitSuccess() {
        }

        /**
         * Each progress report saves hearPos into the stored current book and queues the book for
         * the shelf. It then posts the caption text and index.
         */
        override fun onProgress(hearPos: Int, s: String?, i: Int) {
            readState.loadCurrentBean()?.run {
                book.hearPos = hearPos
                readState.saveCurrentBean(this)
                BookShelf.addToShelfAsync(book)
            }
            EventBus.getDefault().post(EventMessage("captions", s ?: "", "", i, -1))
        }

        /**
         * When music is off, the music is always paused. When music is on, it follows the speech
         * state and is restarted only if a background player exists and is idle. readState.paused
         * and the UI message change only on a real change, with 1 for playing and 0 for paused.
         * The notification is refreshed on every call.
         */
        override fun pause(paused: Boolean) {
            if (!AppSettings.isBgMusic()) {
                AudioPlayer.getInstance().pauseBg()
            } else {
                if (paused) {
                    AudioPlayer.getInstance().pauseBg()
                } else {
                    val player = AudioPlayer.getInstance()
                    val bg = player.bgPlayer
                    if (bg != null && !bg.isPlaying) {
                        bg.setOnPreparedListener(BgPreparedListener(player))
                        bg.start()
                    }
                }
            }
            if (readState.paused != paused) {
                readState.paused = paused
                if (!paused) {
                    // Resuming re-arms the 30-second prefetch.
                    schedulePrefetch()
                }
                val p2 = if (!paused) 1 else 0
                EventBus.getDefault().post(EventMessage("pause_0817", "pause-tts", "", p2, -1))
            }
            showNotification("tts pause", paused)
        }

        /**
         * Playback is paused first. When z is true, the "BdTTSInitStatus" preference is set and
         * the "AutoSwitchOffLine0817" counter is still 0, a tip plays instead of the error path.
         * When the tip finishes, the counter is incremented, so this switch happens only while it
         * reads 0. The voice settings are then changed and "pronunciation_change" runs.
         */
        override fun onError(z: Boolean, i: Int, s: String) {
            inServiceStart("pause") { putExtra("p1", true) }
            val name: String
            if (z) {
                val isOnlineSound = PrefsHolder.getInstance().prefs.getBoolean("BdTTSInitStatus", false)
                val sFi = PrefsHolder.getInstance().prefs.getInt("AutoSwitchOffLine0817", 0)
                if (sFi == 0 && isOnlineSound) {
                    val player = AudioPlayer.getInstance()
                    val onFinished = object : AudioPlayer.OnTipFinished {
                        override fun onFinish() {
                            PrefsHolder.getInstance().editor.putInt("AutoSwitchOffLine0817", sFi + 1).commit()
                            // The pair's first value indexes the offline voice options, and its
                            // second is stored under "TYPESOUND".
                            val pair = readState.getLengthAndType()
                            readState.useXfTts = false
                            ReaderSettings.setTtsType(readState.getVoiceOptions(false)[pair.first].onLineType)
                            PrefsHolder.getInstance().editor.putInt("TYPESOUND", pair.second).commit()
                            inServiceStart("pronunciation_change")
                        }
                    }
                    try {
                        val tip = player.tipPlayer
                        // A new tip player is created only when no tip is currently playing.
                        if (tip == null || !tip.isPlaying) {
                            val created = MediaPlayer.create(this@HearService, R.raw.vwq)
                            player.tipPlayer = created
                            created.start()
                            created.setOnCompletionListener(TipCompletionListener(player, onFinished))
                        }
                    } catch (e: Exception) {
                        e.message
                    }
                    Analytics.logEvent("audio_errtips_sounds_click", "act", "offline_auto")
                    // Returning here skips the error tip, the "error_tts" event and hasPlayError.
                    return
                }
                name = "xf_"
            } else {
                name = "bd_"
            }
            AudioPlayer.getInstance().playErrorTip(this@HearService)
            AudioPlayer.getInstance().pauseBg()
            // p1 is 1 when z is false and 0 when z is true. The last value 1 separates runtime
            // errors from onInitError, which posts 0.
            val p1 = if (!z) 1 else 0
            EventBus.getDefault().post(
                EventMessage("error_tts", "", "", p1, 1)
            )
            hasPlayError = true
            Analytics.logEvent("audio_errtips_sounds_show", "err", name + "code:" + i + " msg:" + s)
        }

        override fun onComplete(z: Boolean) {
            // A non-negative value means another chapter exists. It is loaded with z passed as p2.
            val nextChapter = readState.getNextChar()
            if (nextChapter >= 0) {
                // 自动开启听书 自动跳转
                inServiceStart("chapter_go") {
                    putExtra("p1", nextChapter)
                    putExtra("p2", z)
                }
            } else {
                // The pause runs before isFinished is set, because the "pause" branch returns at
                // once after the book has finished.
                inServiceStart("pause") { putExtra("p1", true) }
                readState.isFinished = true
                EventBus.getDefault().post(EventMessage("pause_0817", "", "", 0, -1))
                AudioPlayer.getInstance().playEndTip(this@HearService)
                AppUtils.showToast(R.string.GK9xDRj06Tx)
            }
        }

        /**
         * Same reporting as the runtime error path, but with 0 as the last event value and no
         * automatic engine switch.
         */
        override fun onInitError(z: Boolean, msg: String, z2: Boolean) {
            AudioPlayer.getInstance().playErrorTip(this@HearService)
            AudioPlayer.getInstance().pauseBg()
            val p1 = if (!z) 1 else 0
            EventBus.getDefault()
                .post(EventMessage("error_tts", "", "", p1, 0))
            hasPlayError = true
            Analytics.logEvent("audio_errtips_sounds_show", "err", msg)
        }

        override fun destroy() {
        }
    }

    /**
     * Handles the notification buttons' broadcasts, which are registered in onCreate.
     */
    inner class NotificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "nof_pause" -> {
                    // After any playback error, the play button restarts from "start" instead of
                    // toggling.
                    if (hasPlayError) {
                        hasPlayError = false
                        inServiceStart("start")
                        return
                    }
                    // Once the book has ended, the button only plays the end tip and shows a
                    // toast.
                    if (readState.isFinished) {
                        AudioPlayer.getInstance().playEndTip(this@HearService)
                        AppUtils.showToast(R.string.GK9xDRj06Tx)
                    } else {
                        inServiceStart("pause") {
                            putExtra("p1", !readState.paused)
                        }
                        // readState.paused is read after the toggle call to choose the logged
                        // label.
                        Analytics.logEvent("notbar_audio_click", "act", if (!readState.paused) "play" else "pause")
                    }
                }
                "nof_exit" -> {
                    inServiceStart("exit")
                    Analytics.logEvent("notbar_audio_click", "act", "exit")
                }
            }
        }
    }

    /**
     * Runs the action on this instance through doThing rather than through startService, so
     * onStartCommand's notification and media-session steps are skipped.
     */
    private fun inServiceStart(action: String, whatEver: Intent.() -> Unit = {}) {
        val intent = Intent(action).apply(whatEver)
        doThing(intent)
    }

    /**
     * Returns without posting anything when there is no current book. Otherwise it builds the
     * custom layout, calls startForeground with a placeholder cover, and calls it again with the
     * same id once the cover bitmap loads.
     */
    private fun showNotification(from: String, isPause: Boolean = readState.paused) {
        val book =  readState.loadCurrentBean()?.book ?: return
        val notificationIntent = Intent(this, MainActivity::class.java).apply {
            putExtra("NOTIFICATION_TYPE", 2)
            putExtra("NOTIFICATION_FROM", true)
        }
        // Derived from the millisecond clock truncated to Int, so the request code varies between
        // calls.
        val requestCode = System.currentTimeMillis().toInt()
        // From Android 12 onward, a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
        // added there.
        val pendingFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val contentIntent = PendingIntent.getActivity(
            this,
            requestCode,
            notificationIntent,
            pendingFlag
        )
        val title: String = book.xsName ?: ""
        val content: String = book.currChaName ?: ""
        val time = formatSleepTime()
        val notificationLayout = RemoteViews(packageName, R.layout.io6zi)
        setViewText(notificationLayout, R.id.iQ5Udj8a, title)
        // While a sleep timer runs, the second line shows a fixed string instead of the chapter
        // name and the time view shows the countdown. Otherwise the time view is empty.
        setViewText(notificationLayout, R.id.ZWCo, if (TextUtils.isEmpty(time)) content else getString(R.string.saN))
        setViewText(notificationLayout, R.id.v6e, time)
        notificationLayout.setImageViewResource(
            R.id.IvYZj,
            if (isPause) R.mipmap.nFed else R.mipmap.rht3
        )
        val pendingFlag2 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Both broadcasts use request code 0 with distinct actions, and NotificationReceiver
        // handles them.
        val pausePendingIntent = PendingIntent.getBroadcast(
            this,
            0,
            Intent("nof_pause"),
            pendingFlag2
        )
        val exitPendingIntent = PendingIntent.getBroadcast(
            this,
            0,
            Intent("nof_exit"),
            pendingFlag2
        )
        notificationLayout.setOnClickPendingIntent(R.id.IvYZj, pausePendingIntent)
        notificationLayout.setOnClickPendingIntent(R.id.Sb4u, exitPendingIntent)
        val builder = NotificationCompat.Builder(this, "playnow")
            .setWhen(System.currentTimeMillis())
            .setColor(ContextCompat.getColor(this, R.color.TFsiD_t))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSmallIcon(R.mipmap.KmVVr) // 图标
            .setSound(null)
            .setVibrate(null)
            .setAutoCancel(false) // 点击不取消
            .setOngoing(true) // 设置为非滑动删除通知状态
            .setContent(notificationLayout)
            .setCustomContentView(notificationLayout)
            .setCustomBigContentView(notificationLayout)
            .setContentIntent(contentIntent)
        // Reusing the same id replaces the notification already shown, so repeated calls update it
        // in place.
        startForeground(-9981, builder.build())
        // The cover is cropped to 100 by 100 with 4 dp rounded corners, and a placeholder shows
        // until it loads.
        val requestBuilder: RequestBuilder<Bitmap> = Glide.with(this).asBitmap()
            .transform(
                CenterCrop(),
                RoundedCorners(AppUtils.dpToPxInt(4))
            )
            .placeholder(R.mipmap.V4rIQ)
        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                bitmap.run {
                    notificationLayout.setImageViewBitmap(R.id.KVCntIE, this)
                    startForeground(-9981, builder.build())
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        }

        requestBuilder.load(book.xsCover)
            .override(100, 100)
            .into(target)
    }

    private fun setViewText(rv: RemoteViews, @IdRes id: Int, text: String) {
        rv.setTextViewText(id, text)
    }

    /**
     * Returns an empty string when there is no timer. Otherwise it divides the remaining amount by
     * 1000, so sleepDuration is treated as milliseconds here. For example, 600000 with 5000
     * elapsed gives 595 seconds, shown as "09:55".
     */
    private fun formatSleepTime(): String {
        return if (sleepDuration == -1) {
            ""
        } else {
            val remainingSeconds = (sleepDuration - elapsedMillis) / 1000
            val minutes = remainingSeconds / 60
            val minutesStr = if (minutes < 10) "0$minutes" else "$minutes"  // 分钟左侧补零
            val seconds = remainingSeconds % 60
            val secondsStr = if (seconds < 10) "0$seconds" else "$seconds"  // 秒左侧补零
            "$minutesStr:$secondsStr"
        }
    }

    /**
     * Reposts itself first, so ticks keep running while paused but are not counted. When the count
     * reaches sleepDuration, the timer is cleared and the repost is removed. Playback is then
     * paused and a tip plays if none is already playing. The final post and notification show an
     * empty time.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            handler.postDelayed(this, 1000)
            if (readState.paused) {
                return
            }
            elapsedMillis += 1000
            if (elapsedMillis >= sleepDuration) {
                sleepDuration = -1
                handler.removeCallbacks(this)
                inServiceStart("pause") { putExtra("p1", true) }
                val player = AudioPlayer.getInstance()
                try {
                    val tip = player.tipPlayer
                    if (tip == null || !tip.isPlaying) {
                        val created = MediaPlayer.create(this@HearService, R.raw.unP)
                        player.tipPlayer = created
                        created.start()
                    }
                } catch (e: Exception) {
                    e.message
                }
            }
            val sleepStr = formatSleepTime()
            EventBus.getDefault().post(EventMessage("sleep_time", sleepStr, "", -1, -1))
            showNotification("timerRunnable")
        }
    }


    /**
     * Every five seconds of playing adds 5 to the session total and to the persisted total. A
     * report is sent when limitTime is -1 or the total has grown by more than 60 since the last
     * report. For example, a report at 100 is followed by the next one at 165. Hours use two
     * decimals, so 3600 becomes "1.00".
     */
    private val playTimeRunnable = object : Runnable {
        override fun run() {
            handler.postDelayed(this, 5000)
            val state = readState
            if (state.paused) return
            // ++ 为这次播放计时
            state.recordTime += 5
            val old = PrefsHolder.getInstance().prefs.getLong("TtsPlayTime2", 0) + 5
            PrefsHolder.getInstance().editor.putLong("TtsPlayTime2", old).commit()
            if (state.limitTime == -1L || old - state.limitTime > 60) {
                state.limitTime = old
                val allHours = String.format("%.2f", old.toDouble() / 3600.0)
                val sessionHours = String.format("%.2f", state.recordTime / 3600.0)
                reportTime(allHours, sessionHours)
            }
        }
    }

    /**
     * Sends the overall and session hour strings as one analytics event.
     */
    private fun reportTime(old: String, sess: String) {
        Analytics.logEvent(this@HearService, "tts_run_time", mapOf("all" to old, "session" to sess))
    }


    /**
     * Loads the content of up to ten chapters after the current one, capped at realSize - 1. For
     * example, currChar 5 with realSize 12 loads 6 to 11, and currChar 11 with realSize 12 loads
     * none. It runs once per schedule and does nothing while paused or when readState.useXfTts is
     * set.
     */
    private val prefetchRunnable = object : Runnable {
        override fun run() {
            if (readState.paused) {
                return
            }
            if (readState.useXfTts) {
                return
            }
            val presenter = chapterPresenter
            AppState.instance.loadCurrentBean()?.book?.run {
                val fromIdx = currChar + 1
                val endIdx = (currChar + 10).coerceAtMost(realSize - 1)
                if (fromIdx <= endIdx) {
                    for (i in fromIdx..endIdx) {
                        presenter.loadChapterContent(false, i, -100, false, false)
                    }
                }
            }
            handler.removeCallbacks(this)
        }
    }

    /**
     * Each call cancels any pending prefetch and restarts the 30-second delay, so only the most
     * recent call fires.
     */
    private fun schedulePrefetch() {
        if (readState.useXfTts) {
            return
        }
        handler.removeCallbacks(prefetchRunnable)
        handler.postDelayed(prefetchRunnable, 30 * 1000)
    }


    companion object {

        private val TAG: String = javaClass.simpleName

        /**
         * Each helper names an action and fills in the extras that doThing reads. For pause, p1 is
         * the pause flag: true pauses and false resumes.
         */
        fun pause(context: Context, pause: Boolean) {
            startService(context, "pause") {
                putExtra("p1", pause)
            }
        }

        fun start(context: Context, tingShuTo: Boolean) {
            startService(context, "start") {
                putExtra("p1", tingShuTo)
            }
        }

        fun chapterGo(context: Context, index: Int, fromClick: Boolean = true) {
            startService(context, "chapter_go") {
                putExtra("p1", index)
                putExtra("p2", fromClick)
            }
        }

        fun progressChange(context: Context, progress: Int) {
            startService(context, "progress_change") {
                putExtra("p1", progress)
            }
        }

        fun sleepChange(context: Context, time: Int) {
            startService(context, "sleep_change") {
                putExtra("p1", time)
            }
        }

        /** The actions that post the notification, and so call startForeground, as they start. */
        private fun postsNotification(action: String?) = action == "start" || action == "chapter_go"

        /**
         * From Android O onward, startForegroundService is used for the "start" and "chapter_go"
         * actions with a current book. That requires startForeground soon after, which they do
         * through showNotification; the other actions start the service plainly.
         */
        @JvmStatic
        @JvmOverloads
        fun startService(context: Context, action: String, extraAction: Intent.() -> Unit = {}) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && postsNotification(action)
                && AppState.instance.loadCurrentBean()?.book != null) {
                context.startForegroundService(Intent(context, HearService::class.java).setAction(action).apply(extraAction))
            } else {
                context.startService(Intent(context, HearService::class.java).setAction(action).apply(extraAction))
            }
        }

    }

}
