package scrolling;

/**
 * The screen a YScrollview reports its scrolling to (the book page, which fades its top bar in).
 */
public interface ScrollCallback {
}
