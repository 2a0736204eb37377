/*
 * Plain static holder with no synchronisation, so every reader must handle the -1 value.
 */
package e2;

/**
 * The screen size in pixels, taken once by the main screen; -1 until then.
 */
public final class ScreenSize {
    public static int width = -1;
    public static int height = -1;
}
