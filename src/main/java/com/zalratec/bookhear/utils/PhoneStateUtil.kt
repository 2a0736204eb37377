/*
 * Caches locale and device description strings, builds a support URL with query parameters, and
 * manages one process-wide media session for media and headset buttons. registerMediaSession first
 * calls releaseMediaSession to tear down whatever the shared fields still hold, then creates a
 * session bound to MediaBtReceiver and routes button events through
 * MediaBtReceiver.handleMediaButton. Below Android O it also registers the button receiver and a
 * RemoteControlClient with AudioManager. The mutable fields are shared state: register writes them
 * and release reads them.
 */
package com.zalratec.bookhear.utils

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.RemoteControlClient
import android.os.Build
import android.os.Handler
import android.support.v4.media.session.MediaSessionCompat
import com.zalratec.bookhear.callback.MediaBtReceiver
import app.player.AppSettings
import java.util.Locale

object PhoneStateUtil {
    @JvmField
    var mediaSession: MediaSessionCompat? = null
    @JvmField
    var noisyReceiver: BroadcastReceiver? = null
    @JvmField
    var audioManager: AudioManager? = null
    @JvmField
    var mediaButtonReceiver: ComponentName? = null

    @JvmField
    var locale: String = ""

    @JvmStatic
    fun getLocale(): String {
        // The value is computed on the first call and reused afterwards.
        if (locale.isEmpty()) {
            val currentLocale = Locale.getDefault()
            // toLanguageTag needs API 21, so older devices get language and country joined by
            // hand, for example "en-US".
            val localeValue = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                currentLocale.toLanguageTag()
            } else {
                "${currentLocale.language}-${currentLocale.country}"
            }
            locale = localeValue
        }
        return locale
    }

    @JvmField
    var deviceInfo = ""
    @JvmStatic
    fun getDeviceInfo(): String {
        // Once a description has been built it is returned as is; if building failed, the field
        // stays empty and the next call tries again.
        if (deviceInfo.isNotEmpty()) return deviceInfo
        try {
            val release = Build.VERSION.RELEASE
            val sdkInt = Build.VERSION.SDK_INT
            val model = Build.MODEL
            val brand = Build.BRAND
            // SUPPORTED_ABIS needs API 21; its first entry is the preferred ABI, and older devices
            // get an empty value.
            val supportedAbis = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                Build.SUPPORTED_ABIS[0] else ""
            deviceInfo =
                "release:$release sdkInt:$sdkInt model:$model brand:$brand supportedAbis:$supportedAbis"
        } catch (e: Exception) {
            e.message
        }
        return deviceInfo
    }

    @JvmStatic
    fun getFixStopUrl(): String {
        val language = AppSettings.getLanguage()
        val brand = Build.BRAND
        val paramsMap =
            mapOf(
                "language" to language,
                "devMaker" to brand
            )
        // paramsMap always holds two entries here, so the query-string branch is the one taken.
        return if (paramsMap.isEmpty()) {
            "https://support.example/help/fixstop"
        } else {
            val paramsString = StringBuilder()
            var i = 0
            for ((key_, value) in paramsMap) {
                paramsString.append(key_).append("=").append(value)
                // The '&' goes after every pair except the last, giving
                // "language=<lang>&devMaker=<brand>".
                if (++i != paramsMap.size) {
                    paramsString.append("&")
                }
            }
            "https://support.example/help/fixstop?$paramsString"
        }
    }

    @JvmStatic
    fun registerMediaSession(c: Context) {
        // The application context keeps the session and receivers from holding on to an Activity.
        val context: Context = c.applicationContext
        // Releasing first means repeated calls do not leave an older session or a duplicate
        // receiver registration behind.
        releaseMediaSession(context)

        // The component name is created once and then reused by later calls and by
        // releaseMediaSession.
        if (mediaButtonReceiver == null) {
            mediaButtonReceiver = ComponentName(context, MediaBtReceiver::class.java.name)
        }

        val mediaButtonIntent = Intent(context, MediaBtReceiver::class.java)
        mediaButtonIntent.action = Intent.ACTION_MEDIA_BUTTON
        // On API 31 and above a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // added there.
        val mediaPendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                context, 0, mediaButtonIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getBroadcast(
                context, 0, mediaButtonIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        mediaSession = MediaSessionCompat(context, "com.example.audioplayer", mediaButtonReceiver, mediaPendingIntent)
        mediaSession?.let { mediaSession ->
            val callback = object : MediaSessionCompat.Callback() {
                override fun onSeekTo(l: Long) {}
                // The boolean from handleMediaButton tells the session whether the button event
                // was consumed.
                override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
                    return MediaBtReceiver.handleMediaButton(context, mediaButtonEvent, "onMediaButtonEvent")
                }
            }
            // Handler() binds the callbacks to the calling thread's Looper, so this method must
            // run on a thread that has one.
            mediaSession.setCallback(callback, Handler())
            mediaSession.setMediaButtonReceiver(mediaPendingIntent)
            // The session receives button events only while it is active.
            mediaSession.isActive = true

            noisyReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val action = intent.action
                    if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
                    }
                }
            }
            // Below Oreo, the button receiver and a RemoteControlClient are also registered
            // directly with AudioManager, which is fetched once and cached.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (audioManager == null) {
                    audioManager = context
                        .getSystemService(Context.AUDIO_SERVICE) as AudioManager
                }
                audioManager?.registerMediaButtonEventReceiver(mediaButtonReceiver)
                val mRemoteControlClient = RemoteControlClient(mediaPendingIntent)
                // Flags to indicate which transport controls are supported.
                mRemoteControlClient.setTransportControlFlags(
                    RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS
                            or RemoteControlClient.FLAG_KEY_MEDIA_PLAY
                            or RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
                            or RemoteControlClient.FLAG_KEY_MEDIA_PAUSE
                            or RemoteControlClient.FLAG_KEY_MEDIA_NEXT
                            or RemoteControlClient.FLAG_KEY_MEDIA_RATING
                )
                audioManager?.registerRemoteControlClient(mRemoteControlClient)
            }
            val intentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
            // This registration is undone by unregisterReceiver in releaseMediaSession.
            context.registerReceiver(noisyReceiver, intentFilter)
        }
    }

    @JvmStatic
    fun releaseMediaSession(context: Context) {
        // All steps share one try, so an exception in an earlier step skips the later ones and is
        // swallowed.
        try {
            mediaSession?.release()
            noisyReceiver?.let { receiver -> context.unregisterReceiver(receiver) }

            // This only has an effect when audioManager has been set, which happens only on the
            // pre-Oreo path.
            mediaButtonReceiver?.let { componentName ->
                audioManager?.unregisterMediaButtonEventReceiver(componentName)
            }
        } catch (e: Exception) {
            e.message
        }
    }
}
