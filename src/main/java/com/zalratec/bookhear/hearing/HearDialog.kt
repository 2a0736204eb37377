package com.zalratec.bookhear.hearing

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.Window
import app.audio.player.HearDialogManager
import app.bitmap.BookCache
import app.bitmap.BookShelf
import app.bitmap.ReaderSettings
import app.dialog.BaseDialog
import app.dialog.ConfirmDialog
import app.dialog.SimpleClickListener
import app.dialog.SimpleDialog
import app.dialog.ThreeButtonClickListener
import app.dialog.ThreeButtonDialog
import app.dialog.TwoButtonClickListener
import app.dialog.TwoButtonDialog
import app.player.AppState
import app.player.ArraysKtBase
import app.player.PrefsHolder
import com.google.gson.Gson
import com.listenxs.txsplayes.R
import com.zalratec.bookhear.beans.CheckData
import com.zalratec.bookhear.beans.HearBook
import com.zalratec.bookhear.page.setting.PlayLayout
import com.zalratec.bookhear.ui.activity.MainActivity
import com.zalratec.bookhear.ui.activity.TingShuActivity
import com.zalratec.bookhear.utils.AppUtils
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.banner.BannerAdListener
import com.tradplus.ads.open.banner.TPBanner
import config.EventMessage
import config.NightModeEvent
import config.ShelfUpdateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import audio.AudioPlayer
import app.store.Analytics

class HearDialog(context: Context) : BaseDialog(context, R.style.HearDialogStyle) {
    lateinit var playLayout: PlayLayout
    @JvmField
    var activity: Activity? = null
    private var soundErrorDialog: ThreeButtonDialog? = null
    private var ttsErrorDialog: SimpleDialog? = null
    private var chapterErrorDialog: TwoButtonDialog? = null

    val hearHelp: AppState by lazy { AppState.instance }
    private var banner: TPBanner? = null
    private var seeking = false
    private var soundErrorPending = false
    private var ttsErrorPending = false
    private var chapterErrorPending = false
    private val chapterFlag = 0x1
    private val soundFlag = 0x2
    private val ttsFlag = 0x4

    override fun initViews(view: View?) {
        if (view == null) return
        // Registered here and unregistered in dismiss(). Calling initViews twice without a dismiss
        // would register the same subscriber twice, which EventBus rejects.
        EventBus.getDefault().register(this)
        playLayout = view.findViewById(R.id.playView)!!
        playLayout.setClick(PlayControlListener())
    }

    override fun configureWindow() {
        val window = this.window ?: return
        window.setLayout(-1, -1)
        window.attributes.windowAnimations = R.style.HearDialogAnim
    }

    override fun getLayoutResId(): Int {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        return R.layout.dialog_hear
    }

    /**
     * If the dialog was opened from TingShuActivity, that screen is closed along with it.
     * Unregistering happens last, so events posted during teardown are still delivered.
     */
    override fun dismiss() {
        activity?.let {
            if (it is TingShuActivity) {
                it.finish()
            }
        }
        playLayout.dismissAllDialogs()
        banner?.onDestroy()
        banner = null
        super.dismiss()
        EventBus.getDefault().unregister(this)
    }

    fun refreshContent() {
        val cb = hearHelp.loadCurrentBean() ?: return
        val book = cb.book
        playLayout.setCurrentCharText(book.currChaName)
        playLayout.setCoverTts(book.xsCover)
        playLayout.chapterTitleView
            .setText(ArraysKtBase.localizeChinese(book.xsName))
        
        // loadCurrentBean() is read a second time. Its book supplies the chapter name for formatting,
        // while the chapter index comes from the first read.
        val state = AppState.instance
        val carryBook = state.loadCurrentBean()
        if (carryBook == null) return
        
        val chapters = carryBook.loadByChapterList
        if (chapters == null || chapters.isEmpty()) return
        
        val book2 = carryBook.book
        // The current chapter index is not range-checked. An index past the list size throws.
        val chapter = chapters.get(book.currChar)
        // If the chapter text is not cached, the header still updates but the content view keeps
        // its old text.
        if (!BookCache.hasChapter(chapter)) return
        
        var content = BookCache.readChapter(chapter)
        content = ArraysKtBase.formatParagraphs(content, book2.currChaName)
        playLayout.setChapterContent(content)
    }

    fun togglePlayback(z: Boolean) {
        // When paused, this asks the service to start. Otherwise it only refreshes the UI to the
        // playing state. updatePlayState runs in both cases.
        if (hearHelp.paused) {
            HearService.start(context, z)
        } else {
            playLayout.setPlayIcon(false)
            playLayout.loadingView.showContent()
            showBanner()
            playLayout.setSeekBarMax(hearHelp.sentenceCount)
        }
        hearHelp.updatePlayState()
    }

    fun showChapterErrorDialog() {
        // Set before the already-showing check, so a repeated error keeps the retry pending even
        // when the dialog is already on screen.
        chapterErrorPending = true
        val dialog = chapterErrorDialog
        if (dialog != null && dialog.isShowing) return
        
        // The dialog is created once and reused. Later errors only show it again, so the listener
        // and button wiring are never repeated.
        val existingDialog = chapterErrorDialog
        if (existingDialog != null) {
            existingDialog?.show()
            return
        }
        
        val newDialog = TwoButtonDialog(context)
        val listener = object : TwoButtonDialog.TwoButtonListener {
            override fun onFirst() {
                chapterErrorPending = false
                if (AppUtils.isNetworkConnected()) {
                    HearService.start(context, false)
                } else {
                    val dialog = chapterErrorDialog
                    if (dialog != null) {
                        dialog.dismiss()
                        showChapterErrorDialog()
                    }
                }
                Analytics.logEvent("audio_errtips_chapter_click", "act", "retry")
            }

            override fun onSecond() {
                Analytics.logEvent("audio_errtips_chapter_click", "act", "close")
            }
        }

        // 0 and 1 pick which listener callback, onFirst or onSecond, the button triggers.
        newDialog.leftButton.setOnClickListener(TwoButtonClickListener(newDialog, listener, 0))
        newDialog.rightButton.setOnClickListener(TwoButtonClickListener(newDialog, listener, 1))
        chapterErrorDialog = newDialog
        newDialog.show()
    }

    fun showSoundErrorDialog() {
        soundErrorPending = true
        val dialog = soundErrorDialog
        if (dialog != null && dialog.isShowing) return
        
        val existingDialog = soundErrorDialog
        if (existingDialog != null) {
            existingDialog?.show()
            return
        }
        
        val newDialog = ThreeButtonDialog(context)
        val listener = object : ThreeButtonDialog.ThreeButtonListener {
            override fun onFirst() {
                Analytics.logEvent("audio_errtips_sounds_click", "act", "close")
            }

            override fun onSecond() {
                soundErrorPending = false
                if (AppUtils.isNetworkConnected()) {
                    HearService.start(context, false)
                } else {
                    val dialog = soundErrorDialog
                    if (dialog != null) {
                        dialog.dismiss()
                        showSoundErrorDialog()
                    }
                }
                Analytics.logEvent("audio_errtips_sounds_click", "act", "retry")
            }

            override fun onThird() {
                // Cleared before switching voice so dismissPendingDialogs does not retry a voice
                // the user has just replaced.
                soundErrorPending = false
                val cType = hearHelp.getLengthAndType()
                // getLengthAndType() returns a pair: first indexes getVoiceOptions(false), second is
                // the sound type saved by applyVoice. An out-of-range first throws here.
                val checkData = hearHelp.getVoiceOptions(false)[cType.first]
                applyVoice(cType.second, checkData)
                Analytics.logEvent("audio_errtips_sounds_click", "act", "offline")
            }
        }

        newDialog.leftButton.setOnClickListener(ThreeButtonClickListener(newDialog, listener, 0))
        newDialog.middleButton.setOnClickListener(ThreeButtonClickListener(newDialog, listener, 1))
        newDialog.rightButton.setOnClickListener(ThreeButtonClickListener(newDialog, listener, 2))
        soundErrorDialog = newDialog
        newDialog.show()
    }

    private fun applyVoice(soundType: Int, checkData: CheckData) {
        // Marks the voice as offline. dismissPendingDialogs only retries a sound error while
        // useXfTts is true, so this turns that retry off.
        hearHelp.useXfTts = false
        ReaderSettings.setTtsType(checkData.onLineType)
        val prefs = PrefsHolder.getInstance()
        // The editor is changed and committed synchronously before the service restarts. This lets
        // the service read the new TYPESOUND when handling "pronunciation_change".
        prefs.editor.putInt("TYPESOUND", soundType)
        prefs.editor.commit()
        HearService.startService(context, "pronunciation_change")
    }

    fun showTtsErrorDialog() {
        ttsErrorPending = true
        val dialog = ttsErrorDialog
        if (dialog != null && dialog.isShowing) return
        
        val existingDialog = ttsErrorDialog
        if (existingDialog != null) {
            existingDialog?.show()
            return
        }
        
        val newDialog = SimpleDialog(context)
        val listener = object : SimpleDialog.SimpleListener {
            override fun onFirst() {
            }

            override fun onSecond() {
                ttsErrorPending = false
                if (AppUtils.isNetworkConnected()) {
                    HearService.start(context, false)
                } else {
                    val dialog = ttsErrorDialog
                    if (dialog != null) {
                        dialog.dismiss()
                        showTtsErrorDialog()
                    }
                }
            }
        }

        newDialog.leftButton.setOnClickListener(SimpleClickListener(newDialog, listener, 0))
        newDialog.rightButton.setOnClickListener(SimpleClickListener(newDialog, listener, 1))
        ttsErrorDialog = newDialog
        newDialog.show()
    }

    fun showBanner() {
        // showBanner runs on every resume and pause event. This guard keeps it to one TPBanner and
        // one load for the life of the dialog. dismiss() sets it back to null.
        if (banner != null) return
        
        val activity = this.activity
        // A banner tied to a destroyed or finishing activity cannot be attached. In that case
        // banner stays null, so a later call can try again.
        if (activity == null || activity != null && activity.isDestroyed || activity != null && activity.isFinishing) return
        
        banner = TPBanner(this.activity)
        // Clears any earlier ad view from the container before adding the new banner.
        playLayout.getBanner().removeAllViews()
        playLayout.getBanner().addView(banner)
        
        val tpBanner = banner
        if (tpBanner != null) {
            tpBanner.setAdListener(object : BannerAdListener() {
                override fun onAdClicked(info: TPAdInfo?) {
                    super.onAdClicked(info)
                    val mobId = info?.adSourceId
                    val sourceName = info?.adSourceName
                    Analytics.logEvent("mob_banner_audio_click", "mob_id", mobId, "type", sourceName)
                    ads.InterstitialAdManager.getInstance().recordShowTime()
                }

                override fun onAdImpression(info: TPAdInfo?) {
                    super.onAdImpression(info)
                    val mobId = info?.adSourceId
                    val sourceName = info?.adSourceName
                    Analytics.logEvent("mob_banner_audio_show", "mob_id", mobId, "type", sourceName)
                }

                override fun onAdLoadFailed(error: TPAdError?) {
                    super.onAdLoadFailed(error)
                    val errCode = error?.errorCode.toString()
                    val callback = "fail-${error?.errorMsg}"
                    Analytics.logEvent("mob_banner_audio_load", "err_code", errCode, "callback", callback)
                }

                override fun onAdLoaded(info: TPAdInfo?) {
                    super.onAdLoaded(info)
                    val mobId = info?.adSourceId
                    val sourceName = info?.adSourceName
                    Analytics.logEvent("mob_banner_audio_load", "mob_id", mobId, "callback", "done", "type", sourceName)
                    // The container is only shown once an ad has loaded. A failed load leaves its
                    // visibility unchanged.
                    playLayout.getBanner().visibility = View.VISIBLE
                }
            })
        }
        
        val units = context.getString(R.string.adid_banner_hear)
        val binBanner = banner
        if (binBanner != null) {
            binBanner.loadAd(units)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeNight(ev: EventMessage) {
        val json = Gson().toJson(ev)
        when (ev.name) {
            "pause_0817" -> {
                // In this event, "paused" means show the play icon and stop. Otherwise playback is
                // running, so any open error dialog is out of date and gets closed.
                if (hearHelp.paused) {
                    playLayout.setPlayIcon(true)
                    return
                }
                playLayout.loadingView.showContent()
                playLayout.setPlayIcon(false)
                showBanner()
                val dialog = chapterErrorDialog
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
                val simpleDialog = ttsErrorDialog
                if (simpleDialog != null && simpleDialog.isShowing) {
                    simpleDialog.dismiss()
                }
                val threeDialog = soundErrorDialog
                if (threeDialog != null && threeDialog.isShowing) {
                    threeDialog.dismiss()
                }
                return
            }

            "sleep_time" -> {
                // An empty text means the sleep timer is off: the count resets and the default
                // label returns. Any other text is the countdown to show.
                if (ev.tag.isEmpty()) {
                    playLayout.pageCount = 0
                    playLayout.statusText.setBackgroundResource(R.color.sleep_normal_bg)
                    playLayout.statusText.setText(R.string.sleep_timer)
                } else {
                    playLayout.statusText.setBackgroundResource(R.drawable.bg_sleep_active)
                    playLayout.statusText.setText(ev.tag)
                }
                return
            }

            "captions" -> {
                // While the user drags the seek bar, between onPrevChapter and onTimerSet, caption
                // updates must not move the thumb under their finger.
                if (!seeking) {
                    playLayout.setSeekBarProgress(ev.code)
                }
                playLayout.setCurrentReadText(ev.tag)
                return
            }

            "chapter_change" -> {
                // rank is the starting progress within the new chapter, 0 meaning from the start.
                // code is the new maximum.
                if (ev.rank != 0) {
                    playLayout.setSeekBarProgress(ev.rank)
                } else {
                    playLayout.setSeekBarProgress(0)
                }
                playLayout.setSeekBarMax(ev.code)
                refreshContent()
                playLayout.loadingView.showContent()
                return
            }

            "power_change" -> {
                playLayout.showPowerTip()
                return
            }

            "error_tts" -> {
                playLayout.loadingView.showContent()
                // code == 0 means the voice has no sound, which shows the sound dialog. Otherwise
                // rank == 0 shows the TTS dialog. With both non-zero, no dialog is shown.
                val hasSound = ev.code != 0
                val isPause = ev.rank != 0
                when {
                    !hasSound -> {
                        showSoundErrorDialog()
                        // Closes PlayLayout's own open dialogs after showing the error, so only
                        // the error dialog stays on screen.
                        playLayout.dismissAllDialogs()
                    }

                    !isPause -> {
                        showTtsErrorDialog()
                        playLayout.dismissAllDialogs()
                    }

                    else -> return
                }
                return
            }

            "error_dictionary" -> {
                playLayout.loadingView.showError()
                return
            }

            "error_content" -> {
                playLayout.loadingView.showContent()
                showChapterErrorDialog()
                playLayout.dismissAllDialogs()
                return
            }

            "finishContent" -> {
                playLayout.setChapterContent(ev.tag)
                return
            }

            else -> return
        }
    }

    inner class PlayControlListener : PlayLayout.PlayLayoutListener {
        override fun onChapterSelected(checkData: CheckData) {
            // Only a pending TTS error blocks this.
            if (dismissPendingDialogs(ttsFlag)) return
            hearHelp.useXfTts = true
            ReaderSettings.setTtsType(checkData.onLineType)
            HearService.startService(context, "pronunciation_change")
        }

        override fun onAutoPlayChanged(autoPlay: Boolean) {
            if (dismissPendingDialogs(ttsFlag or soundFlag)) return
            // Some books play through AudioPlayer instead of HearService. For those, this opens
            // the player and shows a tip instead of sending a pause.
            if (hearHelp.usesAudioPlayer) {
                AudioPlayer.getInstance().open(context)
                AppUtils.showToast(R.string.audio_playing_tip)
            } else {
                HearService.pause(context, autoPlay)
            }
        }

        override fun onPlayClick() {
            if (dismissPendingDialogs(soundFlag or ttsFlag)) return
            // A negative index means there is no next chapter.
            val chapterIndex = hearHelp.getNextChar()
            if (chapterIndex >= 0) {
                HearService.chapterGo(context, chapterIndex)
            } else {
                AppUtils.showToast(R.string.no_next_chapter)
            }
        }

        override fun onPauseClick() {
            playLayout.loadingView.showLoading()
            togglePlayback(false)
        }

        /**
         * Starts a seek. This pauses caption-driven progress updates until onTimerSet clears the
         * flag.
         */
        override fun onPrevChapter() {
            seeking = true
        }

        override fun onProgressSet(speed: Int) {
            if (dismissPendingDialogs(ttsFlag or soundFlag)) return
            HearService.startService(context, "speed_change")
        }

        override fun onVoiceChange(sleepMinutes: Int) {
            if (dismissPendingDialogs(ttsFlag or soundFlag)) return
            HearService.sleepChange(context, sleepMinutes)
        }

        override fun onDownloadClick() {
            // Playback is paused before the dialog closes, so audio does not keep running behind
            // the download screen.
            if (!hearHelp.paused) {
                HearService.pause(context, true)
            }
            HearDialogManager.getInstance().dismissDialog()
            val activity = this@HearDialog.activity
            val carryBook = hearHelp.loadCurrentBean()
            TingShuActivity.launch(activity, carryBook?.book)
        }

        override fun onStopClick() {
            val carryBook = hearHelp.loadCurrentBean()
            if (carryBook == null) {
                HearDialogManager.getInstance().dismissDialog()
                return
            }
            val book = carryBook.book
            // No prompt is needed when the book is already on the shelf or there is no current
            // book. The dialog just closes.
            if (BookShelf.isOnShelf(book._id)) {
                HearDialogManager.getInstance().dismissDialog()
                return
            }
            
            val confirmDialog = ConfirmDialog(context)
            confirmDialog.messageView.setText(R.string.add_to_shelf_tip)
            confirmDialog.subtitleView.setText(R.string.add_to_shelf_message)
            confirmDialog.showTitle(R.string.add_to_shelf)
            confirmDialog.setButtonListeners(ShelfAddCallback(book))
            confirmDialog.show()
        }

        override fun onSettingsClick() {
            if (dismissPendingDialogs(soundFlag or ttsFlag)) return
            val index = hearHelp.getPrevChar()
            if (index >= 0) {
                HearService.chapterGo(context, index)
            } else {
                AppUtils.showToast(R.string.no_previous_chapter)
            }
        }

        override fun onTimerSet(progress: Int) {
            // Cleared before the pending-dialog check, so an early return cannot leave captions
            // frozen.
            seeking = false
            if (dismissPendingDialogs(ttsFlag or soundFlag)) return
            HearService.progressChange(context, progress)
        }

        override fun onMenuClick() {
            val activity = this@HearDialog.activity
            if (activity != null && activity is MainActivity) {
                activity.onHearMenuClick()
            }
            EventBus.getDefault().post(NightModeEvent())
        }

        override fun onRangeChange(index: Int, other: Int) {
            HearService.chapterGo(context, index)
        }

        override fun onItemAction(soundType: Int, checkData: CheckData) {
            if (dismissPendingDialogs(ttsFlag)) return
            applyVoice(soundType, checkData)
        }

        inner class ShelfAddCallback(private val book: HearBook) : ConfirmDialog.ConfirmListener {
            override fun cancel() {
                HearDialogManager.getInstance().dismissDialog()
            }

            override fun onConfirm() {
                // The shelf holds at most 200 books. When full, the book is not added and the
                // dialog still closes.
                if (BookShelf.countOnShelf() >= 200) {
                    AppUtils.showToast(R.string.shelf_full)
                    HearDialogManager.getInstance().dismissDialog()
                    return
                }
                BookShelf.saveShelfStatus(book, true)
                EventBus.getDefault().post(ShelfUpdateEvent())
                HearDialogManager.getInstance().dismissDialog()
            }
        }
    }

    // Retries the first pending error dialog matching the flags; returns true if one was handled.
    private fun dismissPendingDialogs(flags: Int): Boolean {
        var handled = false
        // Kotlin's infix "and" binds tighter than "==", so each test reads (flags and bit) == bit.
        // No caller here passes chapterFlag.
        if (flags and chapterFlag == chapterFlag && chapterErrorPending) {
            handled = true
            chapterErrorPending = false
            if (AppUtils.isNetworkConnected()) {
                HearService.start(context, false)
            } else {
                val dialog = chapterErrorDialog
                if (dialog != null) {
                    dialog.dismiss()
                    showChapterErrorDialog()
                }
            }
        } else if (flags and soundFlag == soundFlag && soundErrorPending && hearHelp.useXfTts) {
            handled = true
            soundErrorPending = false
            if (AppUtils.isNetworkConnected()) {
                HearService.start(context, false)
            } else {
                val dialog = soundErrorDialog
                if (dialog != null) {
                    dialog.dismiss()
                    showSoundErrorDialog()
                }
            }
        } else if (flags and ttsFlag == ttsFlag && ttsErrorPending) {
            handled = true
            ttsErrorPending = false
            if (AppUtils.isNetworkConnected()) {
                HearService.start(context, false)
            } else {
                val dialog = ttsErrorDialog
                if (dialog != null) {
                    dialog.dismiss()
                    showTtsErrorDialog()
                }
            }
        }
        // A true result makes the caller return without doing its own action. The user's tap is
        // used up by the retry.
        return handled
    }
}
