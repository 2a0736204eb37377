package media;

import com.iab.omid.library.tradplus.adsession.media.Position;

public final class MediaConfig {
    public final boolean enabled;
    public final Position position;

    /**
     * Only the third flag and the position are kept; the first two arguments are dropped.
     */
    public MediaConfig(boolean e, Float s, boolean j, Position p) {
        this.enabled = j;
        this.position = p;
    }
}
