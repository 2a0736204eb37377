/*
 * Builds the player's bottom "more" panel as a dialog. Its rows open the background-stop page and
 * the call-pause screen, pick a play speed, add or remove the current book from the shelf, switch
 * night mode, open error feedback and set media volume. initViews binds the views and wires each
 * row. The collect and night-mode rows change state in BookShelf or AppSettings, then redraw
 * through updateCollectState or updateNightModeState. The volume bar mirrors STREAM_MUSIC through
 * syncVolume, and most rows log a click event.
 */
package app.dialog

import app.store.Analytics
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import com.listenxs.txsplayes.R
import com.zalratec.bookhear.TingShuApp
import com.zalratec.bookhear.beans.CheckData
import com.zalratec.bookhear.page.setting.SettingsDialogListener
import com.zalratec.bookhear.ui.activity.CallPauseAc
import com.zalratec.bookhear.ui.activity.FeedbackReportActivity
import com.zalratec.bookhear.ui.activity.H5Ac
import com.zalratec.bookhear.utils.AppUtils
import com.zalratec.bookhear.utils.PhoneStateUtil
import app.player.AppSettings
import app.player.AppState
import app.player.PrefsHolder
import app.dispatch.TaggedDispatcher
import config.ShelfUpdateEvent
import org.greenrobot.eventbus.EventBus
import app.bitmap.BookShelf

/**
 * The listener parameter may be null, but the speed and night-mode rows cast it to
 * SettingsDialogListener to reach the player layout, so those rows need a listener of that type.
 */
class PlayMoreDialog(context: Context, val listener: PlayMoreListener?) :
    BaseDialog(context, R.style.jpm4) {

    /**
     * Every lateinit view is assigned in initViews. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bgStopText: TextView
    lateinit var callStopText: TextView
    lateinit var speedLayout: LinearLayout
    lateinit var collectLayout: LinearLayout
    lateinit var nightModeLayout: LinearLayout
    lateinit var feedbackLayout: LinearLayout
    lateinit var volumeSeekBar: AppCompatSeekBar
    lateinit var closeText: TextView

    lateinit var collectText: TextView
    lateinit var collectIcon: ImageView
    lateinit var nightModeText: TextView
    lateinit var nightModeIcon: ImageView

    /**
     * Fetched on the first syncVolume call. Until then, seek bar changes reach no AudioManager
     * because of the safe call.
     */
    var audioManager: AudioManager? = null

    override fun initViews(view: View?) {
        // With no view, nothing is bound or wired, and the lateinit fields stay unset.
        if (view == null) return

        // Each !! makes a missing view fail here, at setup, rather than later at first use.
        bgStopText = view.findViewById(R.id.EQ6pmwBLv6)!!
        callStopText = view.findViewById(R.id.Gqavnd)!!
        speedLayout = view.findViewById(R.id.vvKl)!!
        collectLayout = view.findViewById(R.id.iqEn8oR)!!
        nightModeLayout = view.findViewById(R.id.SmPvQJXEt)!!
        feedbackLayout = view.findViewById(R.id.B27Sh5GTt6)!!
        volumeSeekBar = view.findViewById(R.id.JwIwx)!!
        closeText = view.findViewById(R.id.uSb99pajdF)!!

        collectText = view.findViewById(R.id.APMjwwZ5d8)!!
        collectIcon = view.findViewById(R.id.A0a6j)!!
        nightModeText = view.findViewById(R.id.yrm)!!
        nightModeIcon = view.findViewById(R.id.GzPhaBtb)!!

        // 后台暂停
        bgStopText.setOnClickListener {
            H5Ac.start(context, PhoneStateUtil.getFixStopUrl(), 51)
            //打点
            Analytics.logEvent(
                context,
                "audio_play_more_click",
                mapOf("act" to "power_save")
            )
        }

        // 接/打电话
        callStopText.setOnClickListener {
            context.startActivity(Intent(context, CallPauseAc::class.java))
            Analytics.logEvent(
                context,
                "audio_play_more_click",
                mapOf("act" to "call_stop")
            )
        }

        // 倍速
        speedLayout.setOnClickListener {
            // The cast throws ClassCastException if the listener is null or of another type.
            val playListener = listener as SettingsDialogListener
            Analytics.logEvent("audio_play_click", "act", "speed")
            val speedDatas = arrayListOf<CheckData>()
            // The saved speed index defaults to 2. The eight entries below map to indices 0 to 7,
            // and only the entry equal to the saved index is checked: a saved 5 checks the sixth
            // entry.
            val speed = PrefsHolder.getInstance().prefs.getInt("SELECT_SPEED", 2)
            speedDatas.add(CheckData(TingShuApp.getStringById(R.string.aLycJqk6oUF), speed == 0))
            speedDatas.add(CheckData(TingShuApp.getStringById(R.string.juSu9e), speed == 1))
            speedDatas.add(CheckData(TingShuApp.getStringById(R.string.nhA), speed == 2))
            speedDatas.add(CheckData(TingShuApp.getStringById(R.string.UKtXAXMW), speed == 3))
            speedDatas.add(CheckData(TingShuApp.getStringById(R.string.t5sFq), speed == 4))
            speedDatas.add(CheckData(TingShuApp.getStringById(R.string.QGDpAVID8w), speed == 5))
            speedDatas.add(CheckData(TingShuApp.getStringById(R.string.QwIdUJyFnUe), speed == 6))
            speedDatas.add(CheckData(TingShuApp.getStringById(R.string.vUlZE_6bk3), speed == 7))

            val playLayout = playListener.playLayout
            // The speed dialog is cached on playLayout and built only when absent, so the list and
            // checked entry come from the first open. Later clicks reuse that dialog.
            if (playLayout.voiceDialog == null) {
                val temp = CheckListDialog(playLayout.context)
                // Speed selections go back to playListener through TaggedDispatcher.
                temp.listener = TaggedDispatcher(playListener)
                temp.showItems(speedDatas, 0)
                temp.title.setText(R.string.ibQf3t49NW)
                playLayout.voiceDialog = temp
            }
            playListener.playLayout.voiceDialog.show()
            Analytics.logEvent(
                context,
                "audio_play_more_click",
                mapOf("act" to "speed")
            )
        }

        // 收藏
        updateCollectState()
        collectLayout.setOnClickListener {
            // With no current bean the click does nothing, and neither the shelf nor the label
            // changes.
            val hearBean = AppState.instance.loadCurrentBean()
            if (hearBean != null) {
                val book = hearBean.book
                // Toggles shelf membership: a book already on the shelf is removed, any other book
                // is saved to it.
                if (BookShelf.isOnShelf(book._id)) {
                    BookShelf.removeFromShelf(book)
                    AppUtils.showToast(R.string.Y5mxjqmV)
                    //打点
                    Analytics.logEvent(
                        context,
                        "audio_play_more_click",
                        mapOf("act" to "collect_del")
                    )
                } else {
                    BookShelf.saveShelfStatus(book, true)
                    AppUtils.showToast(R.string.ReI)
                    //打点
                    Analytics.logEvent(
                        context,
                        "audio_play_more_click",
                        mapOf("act" to "collect_add")
                    )
                }
                //发送刷新书架通知
                EventBus.getDefault().post(ShelfUpdateEvent())
                // Redraws the row after the shelf change so icon and label match. The
                // ShelfUpdateEvent posted above tells other subscribers to reload the shelf.
                updateCollectState()
            }
        }

        // 夜间/日间模式
        updateNightModeState()
        nightModeLayout.setOnClickListener {
            // Flips the current setting: day becomes night and night becomes day.
            var newNightMode = false
            if (!AppSettings.isNightMode()) {
                newNightMode = true
            }
            // The setting is saved before the dialog and player redraw, because those redraws read
            // it back through AppSettings.isNightMode.
            AppSettings.setNightMode(newNightMode)
            updateNightModeState()
            val playListener = listener as SettingsDialogListener
            // After the saved setting and this row are updated, the player layout redraws its
            // badge and receives a menu click through its click listener.
            playListener.playLayout.refreshVipBadge()
            playListener.playLayout.clickListener.onMenuClick()
            //打点
            Analytics.logEvent(
                context,
                "audio_play_more_click",
                mapOf("act" to if (newNightMode) "ri_ye" else "ye_ri")
            )
        }

        // 报错反馈
        feedbackLayout.setOnClickListener {
            // Feedback opens only when both the bean and its book exist. The current position is
            // passed as the string form of currChar.
            val hearBean = AppState.instance.loadCurrentBean()
            if (hearBean != null) {
                val hearBook = hearBean.book
                if (hearBook != null) {
                    FeedbackReportActivity.start(
                        context,
                        hearBook._id,
                        hearBook.currChar.toString(),
                        hearBook.xsName
                    )
                    //打点
                    Analytics.logEvent(
                        context,
                        "audio_play_more_click",
                        mapOf("act" to "feedback")
                    )
                }
            }
        }

        // 关闭
        closeText.setOnClickListener { dismiss() }

        // The first fill happens before the change listener is registered, so this setProgress
        // does not write the volume back.
        syncVolume()

        // 监听滑动条变化
        volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The progress value is used directly as the STREAM_MUSIC volume index, because
            // syncVolume sets the bar's max to the stream's maximum. Flag 0 asks for no system
            // volume UI.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                seekBar ?: return
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    override fun getLayoutResId(): Int {
        return R.layout.zHTm
    }

    /**
     * Anchors the dialog to the bottom at full width and content height. Both back and an outside
     * touch dismiss it.
     */
    override fun configureWindow() {
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.attributes.windowAnimations = R.style.kWUcX3i0zG8
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    /**
     * Reads the current and maximum STREAM_MUSIC volume into the bar, so the bar range is 0 to the
     * stream maximum. Example: volume 7 of 15 gives progress 7 with max 15.
     */
    fun syncVolume() {
        if (audioManager == null) {
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        audioManager?.let {
            val currentVolume = it.getStreamVolume(AudioManager.STREAM_MUSIC)
            val maxVolume = it.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            volumeSeekBar.setProgress(currentVolume)
            volumeSeekBar.max = maxVolume
        }
    }

    /**
     * Chooses icon and label from BookShelf.isOnShelf for the currently loaded book. Called at
     * setup and after each collect toggle.
     */
    fun updateCollectState() {
        val currentBook = AppState.instance.loadCurrentBean()
        val bookId = currentBook?.book?._id ?: ""
        val isCollected = BookShelf.isOnShelf(bookId)
        if (isCollected) {
            collectIcon.setImageResource(R.mipmap.xfboch8)
            collectText.text = context.getString(R.string.EEP6L)
        } else {
            collectIcon.setImageResource(R.mipmap.vpE50xBD)
            collectText.text = context.getString(R.string.scBv)
        }
    }

    /**
     * Reads the saved setting each time, so it must run after AppSettings.setNightMode for the row
     * to show the new mode.
     */
    fun updateNightModeState() {
        if (AppSettings.isNightMode()) {
            nightModeIcon.setImageResource(R.mipmap.Oefdq5)
            nightModeText.text = context.getString(R.string.UxFy_)
        } else {
            nightModeIcon.setImageResource(R.mipmap.xJwt5)
            nightModeText.text = context.getString(R.string.PnI_XI)
        }
    }

    /**
     * Volume keys resync the bar. The key still goes on to the default dialog handling, whose
     * result is returned.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            syncVolume()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The show event is logged after super.show, each time the dialog is shown.
     */
    override fun show() {
        super.show()
        Analytics.logEvent(
            context,
            "audio_play_more_show",
            null
        )
    }

    /**
     * Declares no members. The rows that need callbacks cast the listener to
     * SettingsDialogListener instead.
     */
    interface PlayMoreListener
}
