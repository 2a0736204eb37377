/*
 * Mutable settings holder with no defaults of its own: each field is 0 until the banner code sets
 * it.
 */
package indicator;

/**
 * How the banner draws its page dots: the width of an ordinary dot and of the current one, and
 * their colours (pixels and ARGB).
 */
public class IndicatorOptions {
    public int normalWidth;
    public int checkedWidth;
    public int normalColor;
    public int checkedColor;
}
