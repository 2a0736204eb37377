/*
 * One shared dismiss listener: when a dialog it is attached to closes, playback resumes through
 * AudioPlayer if autoPlay is set in AppState; otherwise nothing happens.
 */
package playback;

import android.content.DialogInterface;

import app.player.AppState;
import audio.AudioPlayer;

public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    public static final PlayerDismissListener instance;

    static {
        PlayerDismissListener objekt = new PlayerDismissListener();
        instance = objekt;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        boolean playing = AppState.Companion.getInstance().autoPlay;
        if (playing) {
            AudioPlayer.getInstance().resume();
        }
    }
}
