/*
 * Prepared callback bound to one AudioPlayer. It does not start the MediaPlayer it is handed; it
 * calls the player's resume, so whether music starts is decided there.
 */
package sound;

import android.media.MediaPlayer;

import audio.AudioPlayer;

/** Starts the background music once its track is prepared, when the narration is playing. */
public final class BgPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioPlayer player;

    public BgPreparedListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        player.resume();
    }
}
