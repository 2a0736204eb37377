/*
 * Keeps the narration player's shared state in one lazily created singleton: the chosen voice, the
 * current book with its chapter list, pause state and the status bar height. The current book id
 * is kept in shared preferences, so loadCurrentBean can rebuild the HearBean after a restart, and
 * the chapters field caches its chapter list between calls. Progress methods write reading
 * positions into the shelf's HearBook and save it through BookShelf.addToShelfAsync.
 * getVoiceOptions builds the voice list and sets selectedTypes, which getLengthAndType then reads,
 * so it must run first.
 */
package app.player

import android.annotation.SuppressLint
import android.content.Context
import app.bitmap.BookShelf
import app.bitmap.ReaderSettings
import app.bitmap.ResultSubscriber
import app.hear.cache.CacheManager
import com.google.gson.Gson
import com.listenxs.txsplayes.R
import com.zalratec.bookhear.TingShuApp
import com.zalratec.bookhear.beans.CheckData
import com.zalratec.bookhear.beans.HearBook
import com.zalratec.bookhear.beans.bgmusic.BgMusicRoot
import com.zalratec.bookhear.beans.config.TTSOnLineCf
import com.zalratec.bookhear.beans.hear.BookChapter
import com.zalratec.bookhear.beans.hear.HearBean
import com.zalratec.bookhear.utils.AppUtils
import app.network.ApiService
import app.network.BookApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import config.EventMessage
import org.greenrobot.eventbus.EventBus

/*
 * 负责播放相关状态（偏好设置、进度等）
 */
class AppState {

    // —— 纯状态字段 ——
    @JvmField
    var selectedTypes: Array<String?> = emptyArray()
    /**
     * Rebuilt by getVoiceOptions: online voices from the saved config come first, then the four
     * built-in voices.
     */
    var voiceOptions: MutableList<CheckData> = ArrayList()
    @JvmField
    var statusBarHeight = 0
    /**
     * Filled lazily by loadCurrentBean and replaced by saveCurrentBean.
     */
    var currentBean: HearBean? = null
    /**
     * Chapter list shared with the current HearBean, so it is loaded only once per book.
     */
    var chapters: List<BookChapter>? = null

    /** The current voice is an online voice, as getVoiceOptions works it out: the flag useXfTts. */
    var voiceChanged: Boolean
        get() = useXfTts
        set(value) {
            useXfTts = value
        }
    /** True while the narration is paused (as it is before anything has played). */
    @JvmField
    var autoPlay = true
    var paused: Boolean
        get() = autoPlay
        set(value) {
            autoPlay = value
        }
    /** The player service is alive (set while HearService runs). */
    @JvmField
    var needsRefresh = false
    /** Seconds listened since the service started. */
    var recordTime = 0L
    var recordIndex = 0
    /** The stored listening total last reported; -1 before the first report. */
    var limitTime = -1L
    var limitCount = 0

    /** The current voice is an online (cloud) voice, spoken by the cloud engine; else the offline engine speaks. */
    @JvmField
    var useXfTts = false
    /** The last chapter has been spoken to its end. */
    var isFinished = false
    /** Sentences in the chapter being spoken: the seek bar's range. */
    var sentenceCount = 0
    /** Books that play through the music player instead of the speech service; none here. */
    var usesAudioPlayer = false

    /**
     * No-op when the book is not on the shelf; otherwise it stores the three positions and saves
     * the book in the background.
     */
    fun saveProgress(bookId: String, char: Int, read: Int, pos: Int) {
        val book: HearBook = BookShelf.getBookById(bookId)?: return
        book.currChar = char
        book.currPage = read
        book.hearPos = pos
        BookShelf.addToShelfAsync(book)
    }

    /** The reader leaves out its rest panel with an ad; nothing in the app buys that, so it stays false. */
    @JvmField
    var adFree = false

    /** 获取状态栏高度（未初始化时使用 25dp） */
    fun getStatusBarHeight(): Int {
        // Zero means loadStatusBarHeight has not run, so 25dp is used and cached.
        if (statusBarHeight == 0) {
            statusBarHeight = AppUtils.dpToPxInt(25)
        }
        return statusBarHeight
    }

    /**
     * 计算播放长度与类型
     */
    fun getLengthAndType(): Pair<Int, Int> {
        // Counts entries from selectedTypes plus an extra per play type: type 0 adds 1, type 1
        // adds 2, type 3 adds 3, and any other type adds nothing. For example, 4 online voices
        // with type 1 gives (6, 1).
        val playType: Int = ReaderSettings.getTypeSound()
        var length = selectedTypes.size
        when (playType) {
            0 -> length++
            1 -> length += 2
            3 -> length += 3
        }
        return Pair(length, playType)
    }

    /** 缓存为空时异步获取背景音乐列表 */
    fun fetchBgMusic() {
        // Stores whatever the request delivers in the cache under the same key that is checked
        // below.
        val action = object : ResultSubscriber<Any>() {
            override fun onNext(value: Any) {
                val root: BgMusicRoot = value as BgMusicRoot
                CacheManager.get(TingShuApp.instance)
                    .put("KEY_BGMUSIC", root)
            }
        }
        val list: BgMusicRoot? = CacheManager.get(TingShuApp.instance)
            .getAsObject("KEY_BGMUSIC") as BgMusicRoot?
        if (list == null || list.data.isNullOrEmpty()) {
            BookApi().createRetrofit("https://api.example")
                .create(ApiService::class.java).getBgmList(ApiConstants.BGM_LIST_URL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action)
        }
    }

    /** 加载 HearBean */
    fun loadCurrentBean(): HearBean? {
        // The book id is read from preferences only when nothing is cached in memory; with no
        // saved id there is no bean.
        if (currentBean == null) {
            val bookId = PrefsHolder.getInstance().prefs.getString("HearBook081501", "")
            if (bookId.isNullOrEmpty()) return null
            currentBean = HearBean(bookId, BookShelf.getBookById(bookId))
        }
        currentBean?.let { bean ->
            if (!chapters.isNullOrEmpty()) {
                // A cached chapter list always replaces the bean's own list.
                bean.loadByChapterList = chapters
            }
            // Loads the chapters only when neither source had them, then caches the result for
            // later calls.
            if (bean.loadByChapterList.isNullOrEmpty()) {
                bean.load()
                chapters = bean.loadByChapterList
            }
            // Runs on every call, including when the bean was already cached.
            bean.setBook()
        }
        return currentBean
    }

    fun getVoiceOptions(
        refresh: Boolean
    ): MutableList<CheckData> {
        // Reuses the built list unless refresh is asked for or the list is still empty.
        if (refresh || voiceOptions.isEmpty()) {
            voiceOptions.clear()
            val currentTypeOnline = ReaderSettings.getTtsType()
            val saved = PrefsHolder.getInstance().prefs.getString("OnLineTTS220807", "")
            val json: List<TTSOnLineCf>? = if (saved.isNullOrEmpty()) null
            else Gson().fromJson(saved, TtsConfigListType().type)
            Gson().toJson(json)
            if (!json.isNullOrEmpty()) {
                for (cf in json) {
                    voiceOptions.add(
                        CheckData(
                            ArraysKtBase.convertToSimplified(cf.title),
                            false, cf.id_cur
                        )
                    )
                    // A saved voice whose old id matches the current setting is moved to its new
                    // id and marked as online.
                    if (!(cf.id_old.isNullOrEmpty()) && cf.id_old!!.contains(
                            currentTypeOnline
                        )
                    ) {
                        ReaderSettings.setTtsType(cf.id_cur)
                        voiceChanged = true
                    }
                }
            }
            // selectedTypes holds the online voice ids only, because it is filled before the
            // built-in voices are added.
            val types: MutableList<String?> = ArrayList<String?>()
            for (item in voiceOptions) {
                types.add(item.onLineType)
            }
            selectedTypes = types.toTypedArray<String?>()
            val builtInKeys = arrayOf(
                "PLAYSF", "PLAYTW",
                "PLAYSO", "PLAYST"
            )
            val builtInNames = arrayOf(
                TingShuApp.getStringById(R.string.tts_builtin_sf),
                TingShuApp.getStringById(R.string.tts_builtin_tw),
                TingShuApp.getStringById(R.string.tts_builtin_so),
                TingShuApp.getStringById(R.string.tts_builtin_st)
            )
            // The four built-in keys and names are paired by index, so both arrays must keep the
            // same order and length.
            for (i in builtInKeys.indices) {
                voiceOptions.add(CheckData(builtInNames[i], false, builtInKeys[i]))
            }
            val current = ReaderSettings.getTtsType()
            var found = false
            for (item in voiceOptions) {
                if (item.onLineType == current) {
                    found = true
                    break
                }
            }
            // An unknown setting falls back to the first entry, which is the first online voice if
            // there is one, otherwise the first built-in voice.
            if (!found) {
                ReaderSettings.setTtsType(voiceOptions[0].onLineType)
            }
            if (refresh) {
                // On refresh, the online flag becomes true only when the chosen voice is one of
                // the online ids.
                voiceChanged = selectedTypes.contains(ReaderSettings.getTtsType())
            }
        }
        return voiceOptions
    }

    /** 获取下一章字符 */
    fun getNextChar(): Int {
        val bean = loadCurrentBean() ?: return -1
        val book: HearBook = bean.book
        val next: Int = book.currChar + 1
        // Returns -1 past the last chapter: with currChar 9 and realSize 10, next is 10, so the
        // result is -1.
        return if (next >= book.realSize) -1 else next
    }

    /** 获取上一章字符 */
    fun getPrevChar(): Int {
        val bean = loadCurrentBean() ?: return -1
        val prev: Int = bean.book.currChar - 1
        // Returns -1 from the first chapter, since currChar 0 gives -1.
        return if (prev < 0) -1 else prev
    }

    /** 初始化系统状态栏高度 */
    fun loadStatusBarHeight(context: Context) {
        // Reads the platform's own status_bar_height dimension, in pixels.
        @SuppressLint("DiscouragedApi") val resId =
            context.getResources().getIdentifier("status_bar_height", "dimen", "android")
        statusBarHeight = context.getResources().getDimensionPixelSize(resId)
    }

    /** 保存并更新当前 HearBean */
    fun saveCurrentBean(c: HearBean?) {
        currentBean = c
        // The bean must not be null; its book id is saved at once with commit.
        val bookId = c!!.bookId
        val prefsHolder = PrefsHolder.getInstance()
        prefsHolder.editor.putString("HearBook081501", bookId)
        prefsHolder.editor.commit()
    }

    /**
     * 更新阅读进度
     */
    fun updateProgress(earPos: Int, autoPlay: Boolean) {
        val bean: HearBean? = loadCurrentBean()
        if (bean != null) {
            val book: HearBook = bean.book
            book.currChar = earPos
            book.readed = true
            if (autoPlay) book.hearPos = 0
            val chList: List<BookChapter>? = bean.loadByChapterList
            if (!chList.isNullOrEmpty()) {
                // An index past the end is clamped to the last chapter: with 5 chapters and earPos
                // 7, currChar becomes 4.
                if (earPos < chList.size) {
                    book.currChaName = chList[earPos].durChapterName
                } else {
                    book.currChar = chList.size - 1
                    book.currChaName = chList[chList.size - 1].durChapterName
                }
            }
            // Saves the id to preferences and the book to the shelf, so both stores agree.
            saveCurrentBean(bean)
            BookShelf.addToShelfAsync(book)
        }
    }

    /** Tells the screens whether the narration plays ("pause_0817": 1 playing, 0 paused). */
    fun updatePlayState() {
        EventBus.getDefault().post(EventMessage("pause_0817", "", "", if (paused) 0 else 1, -1))
    }

    /** 切换书籍后的状态更新 */
    fun openBook(hb: HearBook, chList: List<BookChapter>?, addToShelf: Boolean) {
        // Set before the bean is saved, so that loadCurrentBean uses this list instead of loading
        // one.
        chapters = chList
        val bean = HearBean(hb._id, hb)
        saveCurrentBean(bean)
        if (addToShelf) BookShelf.addToShelfAsync(hb)
    }

    companion object {
        @JvmField
        val TAG: String = javaClass.simpleName

        /**
         * Volatile, so a write made on one thread is seen by others.
         */
        @Volatile
        @JvmField
        var sInstance: AppState? = null

        /** 单例获取 */
        val instance: AppState
            get() {
                // The lock is taken only when no instance exists yet.
                var current = sInstance
                if (current == null) {
                    synchronized(this) {
                        current = AppState()
                        sInstance = current
                    }
                }
                return current!!
            }
    }
}
