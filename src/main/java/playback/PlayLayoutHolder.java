/*
 * Keeps a PlayLayout reference as a PlaybackManager.Callback and adds no methods of its own.
 */
package playback;

import audio.PlaybackManager;
import com.zalratec.bookhear.page.setting.PlayLayout;

public class PlayLayoutHolder implements PlaybackManager.Callback {

    public final PlayLayout playLayout;

    public PlayLayoutHolder(PlayLayout playLayout) {
        this.playLayout = playLayout;
    }
}
