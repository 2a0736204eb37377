/*
 * One shared object owns two MediaPlayers: bgPlayer, rebuilt on every play and torn down by stop,
 * and tipPlayer, replaced for each new tip until release. The track list comes from the cache, the
 * file from AppPaths.cachePath and the volume from AppSettings. The synchronized methods share the
 * instance lock, so play, stop, resume, pause and tips never interleave on the same fields.
 */
package audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.bgmusic.BgMusicItem;
import com.zalratec.bookhear.beans.bgmusic.BgMusicRoot;

import java.io.File;

import app.bitmap.ReaderSettings;
import app.common.AppPaths;
import app.hear.cache.CacheManager;
import app.player.AppSettings;
import app.player.AppState;
import sound.BgPreparedListener;

/**
 * The player's own sounds on Android's MediaPlayer: the background music under the narration (a
 * downloaded track, looped, at the saved volume) and the short tip sounds.
 */
public final class AudioPlayer {
    /**
     * volatile lets the unsynchronized first check in get see a fully built instance, and the
     * second check under the class lock keeps it to one.
     */
    private static volatile AudioPlayer instance;

    /** The background music; null until a track is played. */
    public MediaPlayer bgPlayer;
    /** The tip sound playing or last played. */
    public MediaPlayer tipPlayer;

    public interface OnTipFinished {
        void onFinish();
    }

    public static AudioPlayer get() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    public static AudioPlayer getInstance() {
        return get();
    }

    /** The track at index in the cached background-music list, or null. */
    public BgMusicItem findTrack(int index) {
        // Reads the list cached under KEY_BGMUSIC. A missing list, null data or an index outside 0
        // to size minus 1 all give null.
        BgMusicRoot root = (BgMusicRoot) CacheManager.get(TingShuApp.instance).getAsObject("KEY_BGMUSIC");
        if (root == null || root.data == null || index < 0 || index >= root.data.size()) {
            return null;
        }
        return root.data.get(index);
    }

    /**
     * Plays a downloaded track in a loop in place of the one playing; a track not downloaded yet is
     * not played. It starts once prepared, unless the narration is paused.
     */
    public synchronized void play(BgMusicItem track, String reason) {
        if (track == null) return;
        // The file name is the track id appended to AppPaths.cachePath; playback goes on only when
        // that file exists.
        File file = new File(AppPaths.cachePath + track.id);
        if (!file.exists()) return;
        // Releases the current player first, so at most one background player exists.
        stop();
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(file.getAbsolutePath());
            player.setLooping(true);
            player.setVolume(AppSettings.getVolume(), AppSettings.getVolume());
            player.setOnPreparedListener(new BgPreparedListener(this));
            // Set before prepareAsync, so a stop or pauseBg during preparation reaches this
            // player.
            bgPlayer = player;
            player.prepareAsync();
        } catch (Exception e) {
            // Any failure while setting up leaves no background player.
            bgPlayer = null;
        }
    }

    public void selectMusic(BgMusicItem track, String reason) {
        play(track, reason);
    }

    /** Plays the chosen background track. */
    public void open(Context context) {
        play(findTrack(ReaderSettings.getMusicBackground()), "open");
    }

    public synchronized void stop() {
        // The field is cleared before stopping, so a later call never finds a player that was
        // already released.
        MediaPlayer player = bgPlayer;
        bgPlayer = null;
        if (player != null) {
            try {
                // stop can throw in some player states; the catch lets release still run.
                player.stop();
            } catch (Exception ignored) {
            }
            player.release();
        }
    }

    /** Starts the background music again when it is switched on and the narration plays. */
    public synchronized void resume() {
        MediaPlayer player = bgPlayer;
        // The isPlaying check keeps a player that is already running from being started again.
        if (player != null && AppSettings.isBgMusic() && !AppState.Companion.getInstance().getPaused() && !player.isPlaying()) {
            player.start();
        }
    }

    public synchronized void pauseBg() {
        MediaPlayer player = bgPlayer;
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Ends both players. A later play builds a new background player, and a later tip creates a
     * new tipPlayer.
     */
    public synchronized void release() {
        stop();
        if (tipPlayer != null) {
            tipPlayer.release();
            tipPlayer = null;
        }
    }

    public void playErrorTip(Context context) {
        playTip(context, R.raw.vwq);
    }

    public void playEndTip(Context context) {
        playTip(context, R.raw.unP);
    }

    /** A tip is not started while another one is playing. */
    private synchronized void playTip(Context context, int res) {
        try {
            // A tip request arriving while another tip is still sounding is dropped, not queued.
            if (tipPlayer != null && tipPlayer.isPlaying()) return;
            if (tipPlayer != null) tipPlayer.release();
            // MediaPlayer.create returns null when it can't create a player for the resource,
            // hence the null check before start.
            tipPlayer = MediaPlayer.create(context, res);
            if (tipPlayer != null) tipPlayer.start();
        } catch (Exception e) {
            tipPlayer = null;
        }
    }
}
