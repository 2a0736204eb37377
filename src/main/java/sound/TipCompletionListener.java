/*
 * Completion callback that hands a finished tip sound to the OnTipFinished it was built with. It
 * is created per waiting action, so each tip wakes only its own caller.
 */
package sound;

import android.media.MediaPlayer;

import audio.AudioPlayer;

/** Tells the waiting action that a tip sound has finished. */
public final class TipCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer player;
    public final AudioPlayer.OnTipFinished onFinished;

    public TipCompletionListener(AudioPlayer player, AudioPlayer.OnTipFinished onFinished) {
        this.player = player;
        this.onFinished = onFinished;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Runs once per completion of the player it is set on, so a tip that is played again calls
        // onFinish again.
        onFinished.onFinish();
    }
}
