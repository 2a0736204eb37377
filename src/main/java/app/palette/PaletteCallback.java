package app.palette;

/**
 * A target that is told a cover's palette colours (a TaggedDispatcher of the player or book-info
 * cover).
 */
public interface PaletteCallback {
}
