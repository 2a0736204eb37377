package timing;

/**
 * The banner config's timer; it is made with the config and nothing reads it yet.
 */
public class Stopwatch {
}
