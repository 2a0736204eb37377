package audio;

/** Playback hooks of the player screen. */
public final class PlaybackManager {

    /** What a holder of the player screen offers the playback side; it adds no methods. */
    public interface Callback {
    }
}
