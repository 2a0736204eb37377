/*
 * Turns content-change callbacks into music-stream volume updates. onChange computes the volume as
 * a fraction of the stream maximum. Only when that fraction differs from the last one seen does it
 * store the value and push it to the playback state controller and to the state publisher of each
 * active ad session. The store must be a PlaybackStateController, because notifyChanged casts it.
 */
package volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Objects;

import ads.AdSession;
import app.viewability.session.AdSessionRegistry;
import app.viewability.session.PlaybackStateController;
import runtime.RuntimeChecks;

/**
 * An {@link android.database.ContentObserver} for volume changes.
 */
public final class VolumeObserver extends ContentObserver {

    public final Context context;
    public final AudioManager audioManager;
    public final RuntimeChecks observerHost;
    public final VolumeTarget store;

    /**
     * Starts at 0, so a first reading of 0 triggers no notification.
     */
    public float lastVolume;

    public VolumeObserver(Handler handler, Context context, RuntimeChecks observerHost, VolumeTarget store) {
        super(handler);
        this.context = context;
        this.audioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.observerHost = observerHost;
        this.store = store;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float volume = getVolumeFraction();
        if (volume != lastVolume) {
            lastVolume = volume;
            notifyChanged();
        }
    }

    public final void notifyChanged() {
        float volume = lastVolume;
        PlaybackStateController controller = (PlaybackStateController) store;
        controller.volume = volume;
        if (controller.registry == null) {
            // The registry is taken from the global instance on the first notification and reused
            // after that.
            controller.registry = AdSessionRegistry.instance;
        }
        for (AdSession session : controller.registry.activeSessions()) {
            session.statePublisher.setVolume(volume);
        }
    }

    public final float getVolumeFraction() {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Objects.requireNonNull(observerHost);
        // Zero or negative readings give 0. Otherwise, for example, volume 7 of a maximum 15 gives
        // about 0.467, and results are capped at 1.
        if (maxVolume <= 0 || volume <= 0) {
            return 0.0f;
        }
        float fraction = (float) volume / maxVolume;
        return fraction > 1.0f ? 1.0f : fraction;
    }

}
